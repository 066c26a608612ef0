package appopen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.listener.BannerAdCallback;
import app.ads.wrapper.AdListenerWrapper;

/**
 * Holds one AdMob app-open ad and reports its events to the app-open view's callback.
 */
public final class AppOpenAdHolder extends AdListenerWrapper<AppOpenAd> {
    public final String tag = AppOpenAdHolder.class.getSimpleName();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AppOpenAd appOpenAd;

    public AppOpenAdHolder(BannerAdCallback callback) {
        super(callback);
    }

    public void notifyShowFailed(Activity activity, int errorCode, int subCode, String message) {
        forwardReject(activity, errorCode, subCode, message);
    }

    public String getMediationAdapterClassName() {
        if (appOpenAd == null || appOpenAd.getResponseInfo() == null) {
            return null;
        }
        return appOpenAd.getResponseInfo().getMediationAdapterClassName();
    }
}
