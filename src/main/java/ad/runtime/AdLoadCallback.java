package ad.runtime;

/**
 * Completion callback of a queued banner load (BannerAdManager.createBanner).
 */
public interface AdLoadCallback extends AdCompletionCallback {
}
