/*
 * Wraps an AppLovin MAX rewarded interstitial ad behind the BannerAdapter base class. load finds
 * an Activity, creates the ad, attaches revenue and event listeners and starts loading. show
 * displays the ad only once MAX reports it ready, and release destroys it. Both inner listeners
 * keep the Activity captured at load time and turn MAX callbacks into the base class's forward
 * calls. The rewardedAd field is the shared state: each load replaces it, show reads it and
 * release clears it, so show before a successful load only reports a status and returns false.
 */
package ads.reward;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedInterstitialAd;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import ad.runtime.AdShowWrapper;
import ad.runtime.AppLifecycleTracker;

import mediation.BannerAdapter;
import adinfo.AdInfoFactory;

import app.ad.report2.AdReporter;
import app.ads.listener.BannerAdCallback;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import app.model2.AdConfig;

import java.lang.ref.Reference;
import java.util.Map;
import java.util.Stack;

public final class RewardedInterstitialAdapter extends BannerAdapter<MaxRewardedInterstitialAd> {
    /**
     * Current ad; null before load, after release, or when load found no Activity on its first
     * call.
     */
    public MaxRewardedInterstitialAd rewardedAd;
    /**
     * Prefix for the status and analytics messages this adapter reports.
     */
    public final String tag;

    public RewardedInterstitialAdapter(AdShowWrapper.MediationAdListener mediationAdListener) {
        super(mediationAdListener);
        this.tag = RewardedInterstitialAdapter.class.getSimpleName();
    }

    @Override
    public final void release() {
        MaxRewardedInterstitialAd maxRewardedInterstitialAd = this.rewardedAd;
        // A second release finds the field null and does nothing.
        if (maxRewardedInterstitialAd != null) {
            maxRewardedInterstitialAd.destroy();
            this.rewardedAd = null;
        }
    }

    @Override
    public final String getMediationAdapterName() {
        // This adapter reports no mediation adapter name; callers receive null.
        return null;
    }

    @Override
    public final void load(String slotID, Map<String, Object> params) {
        Activity activity;
        // Uses the Activity held by AppContextHolder first; a missing or cleared reference falls
        // through to the tracked activity stack.
        Reference<Activity> reference = AppContextHolder.Holder.instance.activityRef;
        if (reference != null && reference.get() != null) {
            activity = AppContextHolder.Holder.instance.activityRef.get();
        } else {
            // Fall back to the top of the tracked activity stack.
            Stack<Activity> activityStack = AppLifecycleTracker.SingletonHolder.INSTANCE.activityStack;
            // Any exception while reading the stack is treated like an empty stack.
            try {
                if (!activityStack.empty()) {
                    activity = activityStack.lastElement();
                } else {
                    activity = null;
                }
            } catch (Throwable th) {
                activity = null;
            }
        }
        // With no Activity, no ad is created and no callback will ever fire for this request.
        if (activity == null) {
            return;
        }
        // Each call builds a new ad object and overwrites the field.
        MaxRewardedInterstitialAd maxRewardedInterstitialAd = new MaxRewardedInterstitialAd(slotID, activity);
        this.rewardedAd = maxRewardedInterstitialAd;
        maxRewardedInterstitialAd.setRevenueListener(new RevenueListener(activity));
        this.rewardedAd.setListener(new RewardedAdListener(activity));
        // A failure while setting the extra parameter, such as a non-String value in params, is
        // swallowed so that loading still starts.
        try {
            if (params != null) {
                this.rewardedAd.setExtraParameter(DecodeUtils.a(""), (String) params.get(DecodeUtils.a("")));
            }
        } catch (Exception unused) {
        }
        // MAX loads asynchronously; the outcome arrives in RewardedAdListener.onAdLoaded or
        // onAdLoadFailed.
        this.rewardedAd.loadAd();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean show(@Nullable Activity activity) {
        MaxRewardedInterstitialAd maxRewardedInterstitialAd = this.rewardedAd;
        if (maxRewardedInterstitialAd != null) {
            if (maxRewardedInterstitialAd.isReady()) {
                this.rewardedAd.showAd(activity);
                return true;
            }
            AdReporter.reportRequestStatus(20, 4, 0, OutlineUtil.appendString(new StringBuilder(), this.tag, " | rewardedInterstitialAd is not ready"));
            return false;
        }
        AdReporter.reportRequestStatus(20, 4, 0, OutlineUtil.appendString(new StringBuilder(), this.tag, " | rewardedInterstitialAd = null"));
        return false;
    }

    /**
     * Turns a paid-revenue event into an AdConfig whose value is the per-impression revenue times
     * 1000; for example, 0.0025 becomes 2.5.
     */
    public final class RevenueListener implements MaxAdRevenueListener {
        public final Activity activity;

        public RevenueListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdRevenuePaid(MaxAd maxAd) {
            if (maxAd == null) {
                return;
            }
            AdConfig adConfig = new AdConfig(maxAd.getRevenue() * 1000.0d, DecodeUtils.a(""), 1, DecodeUtils.a(""), 4);
            // forwardLoad runs before forwardParams, and both receive the same AdConfig together
            // with the ad details built from the MaxAd.
            RewardedInterstitialAdapter.this.forwardLoad(this.activity, adConfig);
            RewardedInterstitialAdapter.this.forwardParams(adConfig, AdInfoFactory.fromAd(maxAd));
        }
    }

    /**
     * Maps each MAX event to one base-class call as coded: click to forwardInit, display to
     * forwardAttach, hide to forwardClose, load to forwardPause, load failure to forwardFailure,
     * and reward to forwardActivityEvent.
     */
    public final class RewardedAdListener implements MaxRewardedAdListener {
        public final Activity activity;

        public RewardedAdListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdClicked(MaxAd maxAd) {
            RewardedInterstitialAdapter.this.forwardInit(this.activity);
        }

        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            // A null error is dropped and nothing is reported.
            if (maxError == null) {
                return;
            }
            AdReporter.reportRequestStatus(20, 4, maxError.getCode(), RewardedInterstitialAdapter.this.tag + " | " + maxError.getMessage());
        }

        @Override
        public final void onAdDisplayed(MaxAd maxAd) {
            // forwardAttach runs before the optional listener is notified, and the listener gets
            // null for both arguments.
            RewardedInterstitialAdapter.this.forwardAttach(this.activity);
            BannerAdCallback bannerAdCallback = RewardedInterstitialAdapter.this.listener;
            if (bannerAdCallback != null) {
                bannerAdCallback.onAdEvent(null, null);
            }
        }

        @Override
        public final void onAdLoadFailed(String str, MaxError maxError) {
            // With a null error, no failure is forwarded, so this callback leaves the request
            // without a failure signal.
            if (maxError == null) {
                return;
            }
            int code = maxError.getCode();
            AnalyticsManager.appendDetail(RewardedInterstitialAdapter.this.tag, DecodeUtils.a("") + code);
            // Passes the fixed code -1001 together with the MAX error code.
            RewardedInterstitialAdapter.this.forwardFailure(this.activity, -1001, code, DecodeUtils.a(""));
        }

        @Override
        public final void onAdLoaded(MaxAd maxAd) {
            // The price update uses the same times-1000 scaling as the revenue listener;
            // forwardPause runs even when maxAd is null.
            if (maxAd != null) {
                double revenue = maxAd.getRevenue() * 1000.0d;
                BannerAdCallback bannerAdCallback = RewardedInterstitialAdapter.this.listener;
                if (bannerAdCallback != null) {
                    bannerAdCallback.onPriceUpdate(revenue);
                }
            }
            RewardedInterstitialAdapter.this.forwardPause(this.activity);
        }

        @Override
        public final void onAdHidden(MaxAd maxAd) {
            RewardedInterstitialAdapter.this.forwardClose(this.activity);
        }

        @Override
        public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            // A null reward is forwarded as an amount of 1.
            if (maxReward != null) {
                RewardedInterstitialAdapter.this.forwardActivityEvent(this.activity, maxReward.getAmount());
            } else {
                RewardedInterstitialAdapter.this.forwardActivityEvent(this.activity, 1);
            }
        }
    }
}
