/*
 * Adapts an AppLovin MAX rewarded ad to the VideoAdAdapter base class. preload picks an activity,
 * obtains the MAX rewarded ad for the unit, binds a revenue listener and an ad listener to that
 * activity, and then starts loading. The listeners translate MAX callbacks into the base class's
 * forward methods and the adapter listener. show succeeds only after a preload has produced an
 * instance that MAX reports ready. release destroys that instance, so later shows fail until the
 * next preload.
 */
package ad.reward;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import ad.runtime.AdError2;
import ad.runtime.AppLifecycleTracker;

import video.VideoAdAdapter;
import adinfo.AdInfoFactory;

import app.ad.report2.AdReporter;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import app.model2.AdConfig;

import java.util.Map;
import java.util.Stack;

public final class RewardedAdAdapter extends VideoAdAdapter<MaxRewardedAd> {
    /**
     * Prefix for the messages this adapter reports.
     */
    public final String tag;

    /**
     * Null until a preload finds an activity, and null again after release.
     */
    @Nullable
    public MaxRewardedAd rewardedAd;

    public final class RevenueListener implements MaxAdRevenueListener {
        public final Activity activity;

        public RevenueListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdRevenuePaid(MaxAd ad) {
            if (ad != null) {
                double revenue = ad.getRevenue();
                // Revenue is multiplied by 1000 before forwarding, so 0.0025 becomes 2.5. The same
                // AdConfig object goes to both forwardLoad and forwardParams.
                AdConfig adConfig = new AdConfig(revenue * 1000.0d, DecodeUtils.a(""), 1, DecodeUtils.a(""), 4);
                RewardedAdAdapter.this.forwardLoad(this.activity, adConfig);
                RewardedAdAdapter.this.forwardParams(adConfig, AdInfoFactory.fromMaxAd(ad));
            }
        }
    }

    public final class RewardedListener implements MaxRewardedAdListener {
        public final Activity activity;

        public RewardedListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // Display failures are reported with status 20/4 and MAX's code, with the message
            // prefixed by the tag; a null error reports nothing.
            if (error != null) {
                AdReporter.reportRequestStatus(20, 4, error.getCode(), RewardedAdAdapter.this.tag + " | " + error.getMessage());
            }
        }

        @Override
        public final void onAdDisplayed(MaxAd ad) {
            RewardedAdAdapter.this.forwardAttach(this.activity);
            if (RewardedAdAdapter.this.listener != null) {
                RewardedAdAdapter.this.listener.onAdEvent(null, null);
            }
        }

        @Override
        public final void onAdLoaded(MaxAd ad) {
            if (ad != null) {
                // The price update uses the same times-1000 scale as revenue and is skipped for a
                // null ad, while forwardPause runs on every load.
                double revenue = ad.getRevenue();
                double d = revenue * 1000.0d;
                if (RewardedAdAdapter.this.listener != null) {
                    RewardedAdAdapter.this.listener.onPriceUpdate(d);
                }
            }
            RewardedAdAdapter.this.forwardPause(this.activity);
        }

        @Override
        public final void onUserRewarded(MaxAd ad, MaxReward reward) {
            // A null reward is forwarded as an amount of 1.
            if (reward != null) {
                RewardedAdAdapter.this.forwardActivityEvent(this.activity, reward.getAmount());
            } else {
                RewardedAdAdapter.this.forwardActivityEvent(this.activity, 1);
            }
        }

        @Override
        public final void onAdClicked(MaxAd ad) {
            RewardedAdAdapter.this.forwardInit(this.activity);
        }

        @Override
        public final void onAdHidden(MaxAd ad) {
            RewardedAdAdapter.this.forwardClose(this.activity);
        }

        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
            if (maxError != null) {
                int code = maxError.getCode();
                AnalyticsManager.appendDetail(RewardedAdAdapter.this.tag, DecodeUtils.a("") + code);
                // The failure is forwarded with the fixed code -1001 and MAX's error code as the
                // sub-code.
                RewardedAdAdapter.this.forwardFailure(this.activity, -1001, code, DecodeUtils.a(""));
            }
        }
    }

    public RewardedAdAdapter(AdError2.Listener listener) {
        super(listener);
        this.tag = RewardedAdAdapter.class.getSimpleName();
    }

    @Override
    @Nullable
    public final String getAdapterClassName() {
        return null;
    }

    @Override
    public final void preload(String adUnitId, Map<String, Object> params) {
        Activity activity;
        // The activity held by AppContextHolder wins when both the reference and its referent are
        // non-null.
        AppContextHolder appContextHolder = AppContextHolder.Holder.instance;
        if (appContextHolder.activityRef != null && appContextHolder.activityRef.get() != null) {
            activity = appContextHolder.activityRef.get();
        } else {
            // Fall back to the top of the tracked activity stack
            AppLifecycleTracker appLifecycleTracker = AppLifecycleTracker.SingletonHolder.INSTANCE;
            Stack<Activity> stack = appLifecycleTracker.activityStack;
            try {
                // An empty stack, or any throwable while reading it, yields null.
                activity = !stack.empty() ? stack.lastElement() : null;
            } catch (Throwable ignored) {
                activity = null;
            }
        }
        // Without an activity nothing is created or loaded, and any earlier rewardedAd is kept.
        if (activity != null) {
            MaxRewardedAd maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
            this.rewardedAd = maxRewardedAd;
            // Listeners are set on each preload, so callbacks use the activity chosen this time.
            maxRewardedAd.setRevenueListener(new RevenueListener(activity));
            this.rewardedAd.setListener(new RewardedListener(activity));
            if (params != null) {
                // The parameter value is cast to String; a failed cast or any other exception is
                // swallowed, and loading still proceeds.
                try {
                    this.rewardedAd.setExtraParameter(DecodeUtils.a(""), (String) params.get(DecodeUtils.a("")));
                } catch (Exception ignored) {
                }
            }
            this.rewardedAd.loadAd();
        }
    }

    @Override
    public final void release() {
        if (this.rewardedAd != null) {
            this.rewardedAd.destroy();
            // Clearing the field makes show report a null ad and return false.
            this.rewardedAd = null;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final boolean show(@Nullable Activity activity) {
        if (this.rewardedAd == null) {
            AdReporter.reportRequestStatus(20, 4, 0, OutlineUtil.appendString(new StringBuilder(), this.tag, " | rewardedAd = null"));
            return false;
        } else if (!this.rewardedAd.isReady()) {
            AdReporter.reportRequestStatus(20, 4, 0, OutlineUtil.appendString(new StringBuilder(), this.tag, " | rewardedAd is not ready"));
            return false;
        } else {
            // true means showAd was called, not that the ad was displayed; display outcomes arrive
            // through RewardedListener.
            this.rewardedAd.showAd(activity);
            return true;
        }
    }
}
