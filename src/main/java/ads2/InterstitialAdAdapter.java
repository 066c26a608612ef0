/*
 * Wraps an AppLovin MAX interstitial in the shared ad controller. trackEvent picks a host
 * activity, then builds and loads the ad with revenue and event listeners; isReady shows the ad if
 * it is loaded; onLoad destroys the previous ad. The two listeners turn MAX callbacks into the
 * base class's forward* hooks and the controller's listener, each tied to the activity the ad was
 * built with. The interstitialAd field is shared state: trackEvent replaces it, onLoad nulls it
 * and isReady reads it, so a show attempt between onLoad and the next trackEvent reports a null
 * ad.
 */
package ads2;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import ad.runtime.AdConfig;
import ad.runtime.AppLifecycleTracker;
import adinfo.AdInfoFactory;
import app.ad.report2.AdReporter;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import ads.AbstractAdController;

import java.util.Map;
import java.util.Stack;

public final class InterstitialAdAdapter extends AbstractAdController<MaxInterstitialAd> {
    /**
     * Current ad; null before the first trackEvent, after onLoad, or when trackEvent found no
     * activity.
     */
    public MaxInterstitialAd interstitialAd;

    /**
     * Prefix for the report and analytics messages built below.
     */
    public final String tag = InterstitialAdAdapter.class.getSimpleName();

    public InterstitialAdAdapter(AdConfig.Builder builder) {
        super(builder);
    }

    @Override
    public final void onLoad() {
        // Acts only when an ad exists, so a second call after the field was nulled does nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            Activity thirdPartyActivity = null;
            interstitialAd = null;

            // After destroying, inspects the top of the tracker's stack of other activities; if
            // its class name contains the decoded marker and it is not already finishing, it is
            // finished and passed to forwardClose, so that activity closes along with the ad.
            Stack<Activity> thirdPartyActivities = AppLifecycleTracker.SingletonHolder.INSTANCE.othersActivityStack;
            // Any Throwable from reading the shared stack is swallowed, leaving thirdPartyActivity
            // null so nothing is finished.
            try {
                if (!thirdPartyActivities.empty()) {
                    thirdPartyActivity = thirdPartyActivities.lastElement();
                }
            } catch (Throwable ignored) {
            }
            if (thirdPartyActivity != null && thirdPartyActivity.getClass().getName().contains(DecodeUtils.a(""))
                    && !thirdPartyActivity.isFinishing()) {
                thirdPartyActivity.finish();
                forwardClose(thirdPartyActivity);
            }
        }
    }

    @Override
    public final void trackEvent(String adUnitId, Map<String, Object> customParams) {
        Activity activity;
        // Prefers the activity in the app context holder's weak reference while it is set and
        // still alive; otherwise takes the top of the tracker's activity stack, and an empty stack
        // or a failure there yields null.
        if (AppContextHolder.Holder.instance.activityRef != null
                && AppContextHolder.Holder.instance.activityRef.get() != null) {
            activity = AppContextHolder.Holder.instance.activityRef.get();
        } else {
            Stack<Activity> activities = AppLifecycleTracker.SingletonHolder.INSTANCE.activityStack;
            try {
                if (!activities.empty()) {
                    activity = activities.lastElement();
                } else {
                    activity = null;
                }
            } catch (Throwable ignored) {
                activity = null;
            }
        }
        // With no activity nothing is created or loaded, and interstitialAd keeps its previous
        // value.
        if (activity != null) {
            interstitialAd = new MaxInterstitialAd(adUnitId, activity);
            // Both listeners capture this same activity, so every later callback reports against
            // the activity the ad was built with.
            interstitialAd.setRevenueListener(new RevenueListener(activity));
            interstitialAd.setListener(new AdEventListener(activity));
            if (customParams != null) {
                // The value is cast to String; a non-String entry throws ClassCastException, which
                // is swallowed so loading still goes ahead without the extra parameter.
                try {
                    interstitialAd.setExtraParameter(DecodeUtils.a(""),
                            (String) customParams.get(DecodeUtils.a("")));
                } catch (Exception ignored) {

                }
            }
            interstitialAd.loadAd();
        }
    }

    @Override
    public final boolean isReady(@Nullable Activity activity) {
        // Shows the ad when it is loaded and returns true; otherwise it reports request status
        // 20/2/0 with the reason and returns false without showing anything.
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd(activity);
                return true;
            } else {
                AdReporter.reportRequestStatus(20, 2, 0,
                        OutlineUtil.appendString(new StringBuilder(), tag, " | interstitialAd is not ready"));
            }
        } else {
            AdReporter.reportRequestStatus(20, 2, 0,
                    OutlineUtil.appendString(new StringBuilder(), tag, " | interstitialAd = null"));
        }
        return false;
    }

    /**
     * Nothing is released here; the ad is destroyed in onLoad instead.
     */
    @Override
    public final void destroy() {

    }

    @Override
    public final String getAdType() {
        return null;
    }

    public final class RevenueListener implements MaxAdRevenueListener {
        public final Activity activity;

        public RevenueListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdRevenuePaid(MaxAd ad) {
            // MAX revenue is per impression, so multiplying by 1000 gives a per-thousand figure,
            // e.g. 0.0025 becomes 2.5; the same object goes first to forwardLoad, then to
            // forwardParams with info built from the ad.
            if (ad != null) {
                app.model2.AdConfig revenueInfo = new app.model2.AdConfig(ad.getRevenue() * 1000, DecodeUtils.a(""), 1,
                        DecodeUtils.a(""), 2);
                forwardLoad(activity, revenueInfo);
                forwardParams(revenueInfo, AdInfoFactory.create(ad));
            }
        }
    }

    public final class AdEventListener implements MaxAdListener {
        public final Activity activity;

        public AdEventListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A null error is ignored; otherwise its code and message are reported under the tag.
            if (error != null) {
                AdReporter.reportRequestStatus(20, 2, error.getCode(), tag + " | " + error.getMessage());
            }
        }

        @Override
        public final void onAdDisplayed(MaxAd ad) {
            // forwardAttach runs before the controller's listener is told of the display.
            forwardAttach(activity);
            if (listener != null) {
                listener.onAdEvent(null, null);
            }
        }

        @Override
        public final void onAdHidden(MaxAd ad) {
            forwardClose(activity);
        }

        @Override
        public final void onAdClicked(MaxAd ad) {
            forwardInit(activity);
        }

        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError error) {
            if (error != null) {
                // The MAX error code is logged to analytics and passed to forwardFailure alongside
                // the fixed code -1001.
                int code = error.getCode();
                AnalyticsManager.appendDetail(tag, DecodeUtils.a("") + code);
                forwardFailure(activity, -1001, code, DecodeUtils.a(""));
            }
        }

        @Override
        public final void onAdLoaded(MaxAd ad) {
            if (ad != null) {
                // Uses the same ×1000 scaling as the revenue listener, e.g. 0.004 becomes 4.0.
                double priceInDollars = ad.getRevenue() * 1000;
                if (listener != null) {
                    listener.onPriceUpdate(priceInDollars);
                }
            }
            // Runs even when ad is null, so the pause hook fires on every load callback.
            forwardPause(activity);
        }
    }
}
