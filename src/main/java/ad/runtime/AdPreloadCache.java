package ad.runtime;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * The latest rewarded-interstitial preload requests, newest first (at most 20 are kept by the callers).
 */
public final class AdPreloadCache {
    public static volatile AdPreloadCache instance;
    public final LinkedBlockingDeque<PreloadTask> taskQueue = new LinkedBlockingDeque<>();

    public static final class PreloadTask {
    }
}
