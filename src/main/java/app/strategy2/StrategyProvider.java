/*
 * Keeps one shared, lazily built AdCacheEntry that is chosen by strategyMode. Waterfall mode gets
 * an AppOpenAdFactory, and any other mode is turned into mix mode with an AppOpenCache.
 * refreshStrategy reloads the mode for a placement and releases the old instance when the mode
 * changes. It then reports to whichever strategy is current.
 */
package app.strategy2;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import app.ad.appopen.AppOpenCache;
import app.ad.cache.AdCacheEntry;
import ads.appopen.AppOpenAdFactory;

public final class StrategyProvider {
    public static volatile AdCacheEntry strategy;

    public static int strategyMode;

    public static AdCacheEntry getStrategy() {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // built instance.
        if (strategy == null) {
            synchronized (StrategyProvider.class) {
                if (strategy == null) {
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        strategy = new AppOpenAdFactory();
                    } else {
                        // Any mode other than waterfall is stored as mix, so later comparisons in
                        // refreshStrategy see mix.
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        strategy = new AppOpenCache();
                    }
                }
            }
        }
        return strategy;
    }

    public static void refreshStrategy(String placementId) {
        synchronized (StrategyProvider.class) {
            ControllerData controllerData = AdConfigManager.getInstance().getControllerDataByPlacementId(placementId);
            if (controllerData != null) {
                // 策略模式变化时释放旧的策略实例
                if (controllerData.getStrategyMode() != strategyMode) {
                    if (strategy != null) {
                        // The old instance is released and cleared so that getStrategy builds a
                        // new one for the new mode.
                        strategy.release();
                        strategy = null;
                    }
                }
                strategyMode = controllerData.getStrategyMode();
            }
            // Runs even when no controller data is found, using the current mode; the nested lock
            // in getStrategy is the same reentrant monitor.
            StrategyProvider.getStrategy().reportFailure(AdConfigManager.getInstance().getAppOpenGenericCachedCacheCount(), AdConfigManager.getInstance().getAppOpenGenericCachedBinaryConfig(), placementId);
        }
    }
}
