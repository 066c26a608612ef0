/*
 * When controller data has loaded, reads the load-directly placement id and always reports an
 * analytics event. If the id is non-empty, it asks the shared AppOpenCache to preload that
 * placement. The preload uses a new OpenAppAdListener bound to the stored OpenAppManager.
 */
package ad.runtime;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.container.ServiceContainer;
import app.dialogs.AnalyticsManager;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.OpenAppManager;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

/**
 * 开屏广告加载监听器
 * 在广告控制数据加载完成后触发开屏广告预加载
 * 实现{@link AdConfigManager.ControllerDataCallback}接口
 */
public final class OpenAppLoadListener implements AdConfigManager.ControllerDataCallback {

    /** 开屏广告管理器 */
    public final OpenAppManager manager;

    public OpenAppLoadListener(OpenAppManager openAppManager) {
        this.manager = openAppManager;
    }

    @Override // com.adsdk.base.main.admanager.config.AdConfigManager.ControllerDataCallback
    public final void onControllerDataLoaded(@Nullable ControllerData controllerData) {
        OpenAppManager openAppManager = this.manager;
        // Throws NullPointerException right away if no manager was supplied, before the config is
        // read.
        openAppManager.getClass();
        String loadDirectlyPlacementId = AdConfigManager.getInstance().getLoadDirectlyPlacementId();
        DecodeUtils.a("");
        // Unlike the show path, the event is reported even when the id is empty.
        AnalyticsManager.reportEvent();
        if (!TextUtils.isEmpty(loadDirectlyPlacementId)) {
            // 广告位ID有效时，执行预加载
            ServiceContainer.Holder.instance.appOpenCache.preload(loadDirectlyPlacementId, openAppManager.new OpenAppAdListener());
        }
    }
}
