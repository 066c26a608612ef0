/*
 * Keeps one banner cache controller per banner size in a lazily created SparseArray and picks the
 * implementation from a static strategy mode. Waterfall mode gives a BannerCacheManager; any other
 * mode gives a MixCacheManager and forces the mode to mix. refresh reads the placement's
 * ControllerData, and when its mode differs from the stored one it releases every cached
 * controller and drops the array, so the next getController rebuilds under the new mode. Both
 * methods lock on the class, so the getController call nested in refresh re-enters the same
 * monitor.
 */
package controller;

import android.util.SparseArray;

import app.ad.banner2.BannerAdLoader;
import app.ad.cache.AdCacheEntry;
import app.ad.cache3.BannerCacheManager;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import mixcache.MixCacheManager;

/**
 * 广告控制器缓存工厂。
 * <p>
 * 根据广告策略模式（瀑布流 / 混合）创建 Banner 广告控制器实例，
 * 同一 key 复用同一控制器实例。
 * </p>
 */
public final class AdControllerCache {

    /**
     * Holds the last mode read by refresh, or mix if getController forced it, and is compared
     * against fresh config to detect a switch.
     */
    public static int strategyMode;
    /**
     * Keyed by banner size; null until first use and set back to null after a mode switch.
     */
    public static volatile SparseArray<AdCacheEntry<BannerAdLoader>> controllers;

    /**
     * 获取或创建指定 key 的控制器。
     * <p>
     * 若已缓存则直接返回，否则根据当前策略模式创建新控制器实例并缓存。
     * </p>
     *
     * @param bannerSize 控制器缓存 key
     * @return 广告控制器实例
     */
    public static AdCacheEntry<BannerAdLoader> getController(int bannerSize) {
        synchronized (AdControllerCache.class) {
            AdCacheEntry<BannerAdLoader> controller;

            if (controllers == null) {
                controllers = new SparseArray<>();
            }

            AdCacheEntry<BannerAdLoader> existingController = controllers.get(bannerSize);
            if (existingController == null) {
                if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                    BannerCacheManager bannerCacheManager = new BannerCacheManager();
                    bannerCacheManager.bannerSize = bannerSize;
                    controller = bannerCacheManager;
                } else {
                    // A mode other than waterfall is normalized to mix here, so a later refresh
                    // compares its config against mix.
                    strategyMode = ControllerData.STRATEGY_MODE_MIX;
                    MixCacheManager mixCacheManager = new MixCacheManager();
                    mixCacheManager.bannerSize = bannerSize;
                    controller = mixCacheManager;
                }
                controllers.put(bannerSize, controller);
            } else {
                controller = controllers.get(bannerSize);
            }
            return controller;
        }
    }

    /**
     * 刷新控制器状态。
     * <p>
     * 若策略模式发生变化，释放旧控制器并清空缓存。
     * 最后以缓存数量与配置调用当前控制器。
     * </p>
     *
     * @param bannerSize 控制器缓存 key
     * @param placementId 广告位 ID
     */
    public static void refresh(int bannerSize, String placementId) {
        synchronized (AdControllerCache.class) {
            ControllerData controllerDataByPlacementId = AdConfigManager.getInstance().getControllerDataByPlacementId(placementId);
            if (controllerDataByPlacementId != null) {
                int strategyMode2 = controllerDataByPlacementId.getStrategyMode();
                int i = strategyMode;
                // A null array means nothing is cached, so there is nothing to release even when
                // the mode changed.
                if (strategyMode2 != i && controllers != null) {
                    if (controllers != null && controllers.size() > 0) {
                        for (int i2 = 0; i2 < controllers.size(); i2++) {
                            if (controllers.valueAt(i2) != null) {
                                controllers.valueAt(i2).release();
                            }
                        }
                    }
                    // Dropping the array rather than clearing it makes the next getController
                    // allocate a fresh one.
                    controllers = null;
                }
                // Stored even when unchanged, so the getController call below builds a controller
                // of this mode if none is cached.
                strategyMode = controllerDataByPlacementId.getStrategyMode();
            }
            // Also runs when no ControllerData was found, in which case the previously stored mode
            // decides the controller type.
            AdCacheEntry<BannerAdLoader> controller = getController(bannerSize);
            int bannerGenericCachedCacheCount = AdConfigManager.getInstance().getBannerGenericCachedCacheCount(bannerSize);
            // Hands the controller the cache count and binary config configured for this banner
            // size, together with the placement id.
            controller.reportFailure(bannerGenericCachedCacheCount, AdConfigManager.getInstance().getBannerGenericCachedBinaryConfig(bannerSize), placementId);
        }
    }
}
