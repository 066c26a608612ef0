/*
 * Starts an app-open ad load through the Google Mobile Ads SDK, using the application context, a
 * default AdRequest and the given orientation.
 */
package ad.runtime;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import appopen.AppOpenAdHolder;
import app.ads.appopen.AppOpenAdLoader;
import app.context.AppContextHolder;

public final class AppOpenLoadTask implements Runnable {
    public final AppOpenAdHolder holder;
    public final String placementId;
    public final int orientation;

    @Override
    public final void run() {
        Context ctx = AppContextHolder.Holder.INSTANCE.getAppContext();
        AdRequest request = new AdRequest.Builder().build();
        String adUnitId = placementId;
        // The AppOpenAdLoader is the load callback and carries the holder and ad unit id with it.
        AppOpenAdLoader listener = new AppOpenAdLoader(ctx, holder, adUnitId);
        AppOpenAd.load(ctx, adUnitId, request, orientation, listener);
    }

    public AppOpenLoadTask(AppOpenAdHolder holder, String placementId, int orientation) {
        this.holder = holder;
        this.placementId = placementId;
        this.orientation = orientation;
    }
}
