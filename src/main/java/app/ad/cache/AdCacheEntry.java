/*
 * Abstract contract for one cached ad slot that holds a candidate of type T. Subclasses implement
 * attaching, loading, readiness and expiry checks, showing and release. The final methods only
 * forward to those abstract ones, so getCachedAd and getViewFactory return getAd, and
 * isLoadBlocked and isEnabled return isReady. loadAd, reload, refreshBanner and processNext all
 * call show, so changing show changes all four.
 */
package app.ad.cache;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.adsdk.base.main.ad.data.AdDataInfo;

import candidate.AdCandidate;

import java.util.List;

public abstract class AdCacheEntry<T extends AdCandidate<?>> {

    public abstract boolean attachAd(T ad);

    public abstract T getAd();

    public abstract void reportFailure(int tier, int adError, String loadErrorMsg);

    public abstract boolean isReady();

    public abstract boolean isExpired();

    public abstract Pair<Integer, Integer> getLevelRange();

    public abstract boolean isLoading();

    public abstract void preload(Context context);

    public abstract void resume(Context context);

    public abstract Pair<List<AdDataInfo>, List<AdDataInfo>> getCachedAds();

    public abstract void release();

    public abstract void show(Context context);

    public final T getCachedAd() {
        return getAd();
    }

    public final T getViewFactory() {
        return getAd();
    }

    public final boolean isLoadBlocked() {
        return isReady();
    }

    public final boolean isEnabled() {
        return isReady();
    }

    /**
     * Delegates to attachAd with the same ad, so its result is whatever attachAd returns.
     */
    public final boolean removeAd(T ad) {
        return attachAd(ad);
    }

    public final void prepareBanner(Context context) {
        preload(context);
    }

    public final void loadAd(Activity activity) {
        show(activity);
    }

    public final void reload(Activity activity) {
        show(activity);
    }

    public final void refreshBanner(Context context) {
        show(context);
    }

    public final void processNext(Context context) {
        show(context);
    }

    public final void destroy() {
        release();
    }
}
