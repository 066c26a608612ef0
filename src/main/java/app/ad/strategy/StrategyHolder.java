/*
 * Interstitial counterpart of the rewarded strategy holder: one static AdCacheEntry, created on
 * first use as an InterstitialCacheManager in waterfall mode or as an InterstitialCacheAdapter
 * otherwise. refreshStrategy runs under the class lock. It adopts the placement's configured mode,
 * releases a strategy built for another mode, and passes the interstitial cache count and request
 * setting to the current strategy.
 */
package app.ad.strategy;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import app.ad.cache.AdCacheEntry;
import app.interstitial.InterstitialCacheAdapter;
import app.interstitial2.InterstitialCacheManager;

/**
 * 插屏广告策略管理器
 * 统一管理策略的切换、刷新和获取
 *
 */
public final class StrategyHolder {

    public static volatile AdCacheEntry strategy = null;
    public static int strategyMode = 0;

    /**
     * 获取当前策略，未初始化时自动创建默认策略
     */
    public static AdCacheEntry getStrategy() {
        if (strategy == null) {
            // The second null check inside the lock keeps two threads from both building a
            // strategy.
            synchronized (StrategyHolder.class) {
                if (strategy == null) {
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        strategy = new InterstitialCacheManager();
                    } else {
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        strategy = new InterstitialCacheAdapter();
                    }
                }
            }
        }
        return strategy;
    }

    /**
     * 刷新策略（根据广告位ID读取最新配置，切换策略模式）
     */
    public static void refreshStrategy(String id) {
        synchronized (StrategyHolder.class) {
            ControllerData controllerData = AdConfigManager.getInstance().getControllerDataByPlacementId(id);
            if (controllerData != null) {
                if (controllerData.getStrategyMode() != strategyMode) {
                    if (strategy != null) {
                        strategy.release();
                        strategy = null;
                    }
                }
                strategyMode = controllerData.getStrategyMode();
            }
            // 无论是否切换策略，都确保策略已初始化
            AdCacheEntry cache = getStrategy();
            // 将缓存数量与配置同步到策略
            int cacheCount = AdConfigManager.getInstance().setInterstitialGenericCachedCacheCount();
            int secondsPerRequest = AdConfigManager.getInstance().getInterstitialGenericCachedBinaryConfig();
            // Called on every refresh, even when the mode is unchanged or no ControllerData
            // exists; the getStrategy call above can take the same class lock again because Java
            // monitors are reentrant.
            cache.reportFailure(cacheCount, secondsPerRequest, id);
        }
    }
}
