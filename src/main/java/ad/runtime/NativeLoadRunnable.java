package ad.runtime;

import android.content.Context;

import app.preload.AdPreloader;

/**
 * Preload chain: once the one-time native ad has loaded (or failed), goes on with the size banners.
 */
public final class NativeLoadRunnable implements Runnable {
    public final AdPreloader preloader;
    public final Context context;

    public NativeLoadRunnable(AdPreloader preloader, Context context) {
        this.preloader = preloader;
        this.context = context;
    }

    @Override
    public final void run() {
        preloader.preloadSizeBanners(context);
    }
}
