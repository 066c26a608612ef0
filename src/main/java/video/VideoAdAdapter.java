package video;

import android.app.Activity;

import java.util.Map;

import app.ads.listener.BannerAdCallback;
import app.ads.wrapper.AdListenerWrapper;

/**
 * Network adapter of a rewarded video ad: loads, shows and releases one ad and reports through the callback.
 */
public abstract class VideoAdAdapter<T> extends AdListenerWrapper<T> {

    public VideoAdAdapter(BannerAdCallback callback) {
        super(callback);
    }

    public abstract void preload(String adUnitId, Map<String, Object> extraParams);

    public abstract boolean show(Activity activity);

    public abstract void release();

    public abstract void onPause();

    public abstract String getAdapterClassName();
}
