/*
 * Once controller data has loaded, reads the load-directly placement id from the AdConfigManager
 * singleton and, if it is non-empty, reports an analytics event and asks the shared AppOpenCache
 * to show an app-open ad for it in the stored activity and scene. The show call runs while holding
 * the cache's entries lock. Any Throwable from it is printed and reported with code -3002. An
 * empty or null id does nothing at all.
 */
package ad.runtime;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.appopen.task.AppOpenCache;
import app.container.ServiceContainer;
import app.dialogs.AnalyticsManager;
import app.ad.report2.AdReporter;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;

/**
 * 广告控制配置加载监听器
 * 在广告控制数据加载完成后触发开屏广告直接加载和展示
 * 实现{@link AdConfigManager.ControllerDataCallback}接口
 */
public final class AdConfigLoadListener implements AdConfigManager.ControllerDataCallback {

    /** 当前Activity */
    public final Activity activity;

    /** 广告场景标识 */
    public final String adScene;

    /**
     * Both values are only stored here; they are read when onControllerDataLoaded fires, so the
     * activity passed in must still be usable at that later time.
     */
    public AdConfigLoadListener(Activity activity, String str) {
        this.activity = activity;
        this.adScene = str;
    }

    @Override // com.adsdk.base.main.admanager.config.AdConfigManager.ControllerDataCallback
    public final void onControllerDataLoaded(@Nullable ControllerData controllerData) {
        // The controllerData argument is never read; the placement id always comes from the config
        // singleton.
        String loadDirectlyPlacementId = AdConfigManager.getInstance().getLoadDirectlyPlacementId();
        if (!TextUtils.isEmpty(loadDirectlyPlacementId)) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            // 加载直接广告位配置
            AppOpenCache appOpenCache = ServiceContainer.Holder.instance.appOpenCache;
            Activity targetActivity = this.activity;
            String scene = this.adScene;
            // getClass here only forces a NullPointerException if the container's cache is null,
            // before the lock is taken.
            appOpenCache.getClass();
            try {
                // 同步锁执行展示逻辑，避免并发展示
                synchronized (appOpenCache.entries) {
                    appOpenCache.show(targetActivity, loadDirectlyPlacementId, scene);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Errors from show stop here instead of reaching the caller; the report carries
                // the placement id plus the fixed values 5, 0L and 0.
                AdReporter.reportException(-3002, e, loadDirectlyPlacementId, 5, 0L, 0);
            }
        }
    }
}
