package cache;

import android.text.TextUtils;

import app.ad.reward.RewardAdCache;

/**
 * Holds the generic rewarded-ad cache of the current generic placement.
 */
public final class AdCacheManager {
    public static volatile RewardAdCache instance;
    public static String placementId;

    private AdCacheManager() {
    }

    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    RewardAdCache cache = new RewardAdCache();
                    cache.placementId = placementId;
                    instance = cache;
                }
            }
        }
        return instance;
    }

    /** Switches to another generic placement; the cache of the previous one is released. */
    public static void refreshCache(String newPlacementId) {
        synchronized (AdCacheManager.class) {
            if (instance != null && !TextUtils.equals(placementId, newPlacementId)) {
                instance.release();
                instance = null;
            }
            placementId = newPlacementId;
        }
    }

    public static void setPlacementId(String newPlacementId) {
        refreshCache(newPlacementId);
    }
}
