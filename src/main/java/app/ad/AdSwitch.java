package app.ad;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ad.cache.NativeCacheAdManager;
import app.ad.cache.AdCacheEntry;
import app.nativecache.NativeAdCache;

/**
 * 原生广告策略管理器
 * 根据后台配置选择原生广告的缓存策略（瀑布流 / 混合）
 */
public final class AdSwitch {

    public static volatile AdCacheEntry instance;
    public static int strategyMode;

    public static AdCacheEntry getInstance() {
        if (instance == null) {
            synchronized (AdSwitch.class) {
                if (instance == null) {
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        instance = new NativeAdCache();
                    } else {
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        instance = new NativeCacheAdManager();
                    }
                }
            }
        }
        return instance;
    }

    public static void refresh(String placementId) {
        synchronized (AdSwitch.class) {
            ControllerData controllerData = AdConfigManager.getInstance().getControllerDataByPlacementId(placementId);
            if (controllerData != null) {
                if (controllerData.getStrategyMode() != strategyMode && instance != null) {
                    instance.release();
                    instance = null;
                }
                strategyMode = controllerData.getStrategyMode();
            }
            getInstance().reportFailure(AdConfigManager.getInstance().getNativeGenericCachedCacheCount(),
                    AdConfigManager.getInstance().getNativeGenericCachedBinaryConfig(), placementId);
        }
    }
}
