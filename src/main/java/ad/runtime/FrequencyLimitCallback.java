/*
 * Receives controller data after a frequency check and reports the ad's request-frequency limit
 * status with the controller's strategy id, country and placement id. It then stores the limited
 * flag in preferences under a key tied to the ad instance.
 */
package ad.runtime;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ad.report2.AdReporter;
import app.limit.LimitType;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

/***
 * 频率检查回调
 */
public final class FrequencyLimitCallback implements AdConfigManager.ControllerDataCallback {

    public final AdDataInfo adInfo;// 广告数据实例

    /**
     * Reported as 1 when true and 2 when false, and stored unchanged as a boolean in preferences.
     */
    public final boolean limited;// 是否限制

    public final Context context;// app上下文

    public FrequencyLimitCallback(Context context,AdDataInfo adInfo,boolean isLimited) {
        this.adInfo = adInfo;
        this.limited=isLimited;
        this.context=context;
    }

    /**
     * The preference key is a decoded prefix followed by the ad's instance id, so each ad instance
     * keeps its own saved flag.
     */
    @Override
    public void onControllerDataLoaded(@Nullable ControllerData controllerData) {
        // 控制数据为null
        if (controllerData == null) {
            // Without controller data nothing is reported and no flag is stored.
            return;
        }

        // 获取策略id
        long trackStrategy = controllerData.getStrategyId();
        // 获取国家
        String country = controllerData.getCountry();
        // 获取广告位id
        String trackAdId = controllerData.getPlacementId();

        // 上报广告请求状态
        AdReporter.reportAdDisplayInfo(trackStrategy,country,trackAdId,adInfo, LimitType.REQUEST_FREQUENCY_LIMITED,limited?1:2);

        // 广告实例
        long uniqueId = adInfo.getInstanceId();
        // 存储键
        String keyString = OutlineUtil.appendString(DecodeUtils.decode(""), uniqueId);

        // 保存是否限制
        ManufacturerUtils.putBooleanV1(context, keyString, limited);
    }


}
