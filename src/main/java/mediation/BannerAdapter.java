package mediation;

import android.app.Activity;

import java.util.Map;

import app.ads.listener.BannerAdCallback;
import app.ads.wrapper.AdListenerWrapper;

/**
 * Network adapter of a full-screen (rewarded interstitial) ad: loads, shows and releases one ad.
 */
public abstract class BannerAdapter<T> extends AdListenerWrapper<T> {

    public BannerAdapter(BannerAdCallback callback) {
        super(callback);
    }

    public abstract void load(String adUnitId, Map<String, Object> extras);

    public abstract boolean show(Activity activity);

    public abstract void clear();

    public abstract void release();

    public abstract String getMediationAdapterName();
}
