package ad.runtime;

import android.content.Context;

import app.preload.AdPreloader;

/**
 * Preload chain: once the one-time interstitial has loaded (or failed), goes on with the native stage.
 */
public final class InterstitialLoadRunnable implements Runnable {
    public final AdPreloader preloader;
    public final Context context;

    public InterstitialLoadRunnable(AdPreloader preloader, Context context) {
        this.preloader = preloader;
        this.context = context;
    }

    @Override
    public final void run() {
        preloader.preloadNative(context);
    }
}
