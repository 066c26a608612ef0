/*
 * Keeps one process-wide AdCacheEntry chosen by strategy mode: waterfall mode gets a
 * MixBannerCache, and any other mode gets a MixBannerNativeCache. refreshStrategy reads the
 * placement's ControllerData and releases and drops the current instance when the mode changes. It
 * then re-creates the instance lazily and passes it the configured cache count and binary config.
 */
package ad.strategy;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import app.ad.cache.AdCacheEntry;
import app.ad.cache2.MixBannerCache;
import app.ad.mixbanner.MixBannerNativeCache;

/**
 * 广告策略管理器
 * 根据后台配置选择合适的广告缓存策略（瀑布流 / 混合）
 */
public final class AdStrategyManager {

    /**
     * Volatile, so the unlocked first check in getStrategy sees a fully built instance.
     */
    public static volatile AdCacheEntry cacheStrategy;
    /**
     * Read and written only inside the class lock, either in getStrategy's locked block or in
     * refreshStrategy.
     */
    public static int currentStrategyMode;

    /**
     * 获取当前缓存策略实例（懒加载单例）
     */
    public static AdCacheEntry getStrategy() {
        if (cacheStrategy == null) {
            synchronized (AdStrategyManager.class) {
                if (cacheStrategy == null) {
                    if (currentStrategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        // 瀑布流策略
                        cacheStrategy = new MixBannerCache();
                    } else {
                        // 默认混合策略
                        currentStrategyMode = ControllerData.STRATEGY_MODE_MIX;
                        cacheStrategy = new MixBannerNativeCache();
                    }
                }
            }
        }
        return cacheStrategy;
    }

    /**
     * 根据后台广告配置刷新策略
     */
    public static void refreshStrategy(String placementId) {
        synchronized (AdStrategyManager.class) {
            ControllerData controllerData = AdConfigManager.getInstance()
                    .getControllerDataByPlacementId(placementId);

            // Without config for the placement, the current mode and instance stay as they are.
            if (controllerData != null) {
                // A mode change while no instance exists only updates the mode, and the next
                // getStrategy builds the matching cache.
                if (controllerData.getStrategyMode() != currentStrategyMode
                        && cacheStrategy != null) {
                    // 策略发生变化时，释放旧策略
                    cacheStrategy.release();
                    cacheStrategy = null;
                }

                // 更新策略模式
                currentStrategyMode = controllerData.getStrategyMode();
            }

            // 确保策略实例存在，并传入缓存配置
            getStrategy().reportFailure(
                    AdConfigManager.getInstance().getMixBannerNativeGenericCachedCacheCount(),
                    AdConfigManager.getInstance().getMixBannerNativeGenericCachedBinaryConfig(),
                    placementId
            );
        }
    }

}
