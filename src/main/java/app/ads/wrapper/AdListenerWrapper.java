/*
 * Holds one BannerAdCallback and relays events to it through final forward methods that subclasses
 * inherit but cannot override. Each method copies the listener into a local and skips the call
 * when it is null. Otherwise it passes its arguments on unchanged. The pairing is fixed here and
 * does not follow the names one to one: for example, forwardInit calls onAdClicked, forwardLoad
 * calls onAdShown and forwardClose calls onAdLoaded. Check this file before wiring a new event. No
 * member shown uses the type parameter T.
 */
package app.ads.wrapper;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.adsdk.core.ast.callback.AdFirebaseParam;

import app.ads.listener.BannerAdCallback;
import app.model2.AdConfig;

public abstract class AdListenerWrapper<T> {
    public final BannerAdCallback listener;

    /**
     * The callback may be null. In that case every forward method does nothing, because the field
     * is final and is never reassigned.
     */
    public AdListenerWrapper(BannerAdCallback callback) {
        this.listener = callback;
    }

    public final void forwardParams(@Nullable AdConfig config, AdFirebaseParam params) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdEvent(config, params);
    }

    public final void forwardActivityEvent(Activity activity, int type) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdRequest(activity, type);
    }

    public final void forwardInit(Context context) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdClicked(context);
    }

    public final void forwardLoad(Context context, AdConfig config) {
        BannerAdCallback callback = listener;
        if (callback == null) return;
        callback.onAdShown(context, config);
    }

    public final void forwardPause(Context context) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdClosed(context);
    }

    public final void forwardClose(Context context) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdLoaded(context);
    }

    public final void forwardFailure(Context context, int errorCode, int requestId, String errorMessage) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdImpression(context, errorCode, requestId, errorMessage);
    }

    public final void forwardReject(Context context, int errorCode, int requestId, String errorMessage) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdError(context, errorCode, requestId, errorMessage);
    }

    public final void forwardAttach(Context context) {
        BannerAdCallback callback = listener;
        if (callback != null) callback.onAdInit(context);
    }
}
