package ad.runtime;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Interstitial show requests that found no loaded ad; the generic interstitial cache shows (or drops) them once it
 * has one. Filled by {@link FallbackAdPresenter}.
 */
public final class AdReporter {

    public static volatile AdReporter instance;

    public final LinkedBlockingDeque<CacheEntry> cacheQueue = new LinkedBlockingDeque<>();

    public static final class CacheEntry {
        public WeakReference<Activity> activityRef;
        public WeakReference<AdConfig> configRef;
        public SoftReference<AdCompletionCallback> callbackRef;
        public String adTag;
        public String positionId;
        public boolean isCached;
    }

    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    public final int getCount() {
        return cacheQueue.size();
    }
}
