package bannerbase;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

import app.ads.listener.BannerAdCallback;
import app.ads.wrapper.AdListenerWrapper;

/**
 * Network adapter of a banner: loads an ad view, puts it into a container and reports through the callback.
 */
public abstract class BaseBannerAdView<T> extends AdListenerWrapper<T> {
    public final BannerAdCallback callback;

    public BaseBannerAdView(BannerAdCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public abstract String getMediationName();

    public abstract boolean showAd(Context context, ViewGroup viewGroup);

    public abstract void loadAd(boolean isLarge, ViewGroup viewGroup, Context context, Boolean isTop, String adUnitId,
                                int bannerSize, Map<String, Object> extras);

    public abstract void destroyAd();

    public abstract void pauseAd();

    public abstract void resumeAd();

    public abstract void onAdDetached();

    public final void destroy() {
        destroyAd();
    }

    public final String getMediationAdapterClassName() {
        return getMediationName();
    }

    public final void resumeAutoRefresh() {
        resumeAd();
    }

    public final void stopAutoRefresh() {
        pauseAd();
    }
}
