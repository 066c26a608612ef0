package ad.runtime;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Keeps an interstitial show request that found no loaded ad, so the generic interstitial cache can show it once an
 * ad has loaded.
 */
public final class FallbackAdPresenter {

    public static volatile FallbackAdPresenter instance;

    public static FallbackAdPresenter getInstance() {
        if (instance == null) {
            synchronized (FallbackAdPresenter.class) {
                if (instance == null) {
                    instance = new FallbackAdPresenter();
                }
            }
        }
        return instance;
    }

    public final void show(Activity activity, AdConfig adView, String placementId, String positionId, boolean isCached,
                           AdCompletionCallback callback) {
        LinkedBlockingDeque<AdReporter.CacheEntry> queue = AdReporter.getInstance().cacheQueue;
        try {
            // keep at most 20 requests, dropping the oldest
            while (queue.size() >= 20) {
                queue.removeLast();
            }
            AdReporter.CacheEntry entry = new AdReporter.CacheEntry();
            entry.activityRef = new WeakReference<>(activity);
            entry.configRef = new WeakReference<>(adView);
            entry.callbackRef = new SoftReference<>(callback);
            entry.adTag = placementId;
            entry.positionId = positionId;
            entry.isCached = isCached;
            queue.putFirst(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
