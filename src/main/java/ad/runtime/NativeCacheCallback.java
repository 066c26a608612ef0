package ad.runtime;

import android.content.Context;

import app.preload.AdPreloader;

/**
 * Next preload step once the one-time native ad has loaded or failed: the sized banners.
 */
public final class NativeCacheCallback implements Runnable {
    public final AdPreloader preloader;
    public final Context context;

    public NativeCacheCallback(AdPreloader preloader, Context context) {
        this.preloader = preloader;
        this.context = context;
    }

    @Override
    public void run() {
        preloader.preloadSizeBanners(context);
    }
}
