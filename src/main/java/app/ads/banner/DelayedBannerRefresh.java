/*
 * Runnable that calls show(context) on a stored AdCacheEntry. obtainBanner posts it on the main
 * looper 300 ms after re-attaching the controller's shown ad.
 */
package app.ads.banner;

import android.content.Context;

import app.ad.cache.AdCacheEntry;

public final class DelayedBannerRefresh implements Runnable {
    public final AdCacheEntry entry;
    public final Context context;

    public DelayedBannerRefresh(AdCacheEntry entry, Context context) {
        this.entry = entry;
        this.context = context;
    }

    @Override
    public final void run() {
        entry.show(context);
    }
}
