package ad.runtime;

import android.content.Context;

import app.preload.AdPreloader;

/**
 * Last preload step once the one-time rewarded interstitial has loaded or failed: the generic caches.
 */
public final class RewardedInterstitialRunnable implements Runnable {
    public final AdPreloader preloader;
    public final Context context;

    public RewardedInterstitialRunnable(AdPreloader preloader, Context context) {
        this.preloader = preloader;
        this.context = context;
    }

    @Override
    public void run() {
        preloader.preloadGeneric(context);
    }
}
