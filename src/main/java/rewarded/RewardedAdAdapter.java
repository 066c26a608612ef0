/*
 * Adapts an AdMob RewardedAd to VideoAdAdapter. preload posts a loader to the main thread; it
 * loads with the context from AppContextHolder and, on success, stores the ad in mRewardedAd and
 * attaches a paid-event handler and a full-screen callback. Outcomes reach the base class through
 * inherited forward methods, with -1001 for load failure, -2001 for a show failure reported by
 * AdMob and -2002 for a missing ad or activity at show time. show passes earned rewards to
 * forwardActivityEvent, and release only drops the reference to the loaded ad.
 */
package rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.runtime.AdError2;

import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;

import java.util.Map;

import video.VideoAdAdapter;

import paidevent.PaidEventHandler;

import support.json.annotation.JsonExpose;

/**
 * RewardedAdAdapter 激励视频广告适配器（基于 AdMob）
 *
 * 封装 com.google.android.gms.ads.rewarded.RewardedAd 的加载、展示、点击、奖励与关闭回调。
 */
public final class RewardedAdAdapter extends VideoAdAdapter<RewardedAd> {

    /**
     * Simple class name, used as the prefix of error messages and analytics details.
     */
    public final String tag = RewardedAdAdapter.class.getSimpleName();
    /**
     * Bound to the main looper, so the posted loaders call RewardedAd.load on the main thread.
     */
    public final Handler handler;
    /**
     * Null until a load succeeds and after release; show and getAdapterClassName check it before
     * use.
     */
    public RewardedAd mRewardedAd;

    public RewardedAdAdapter(AdError2.Listener config) {
        super(config);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void release() {
        if (this.mRewardedAd != null) {
            this.mRewardedAd = null;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final boolean show(@Nullable Activity activity) {
        RewardedAd rewardedAd = this.mRewardedAd;
        // The missing ad is checked before the missing activity, so when both are null the message
        // names mRewardedAd.
        if (rewardedAd == null || activity == null) {
            String str = this.tag;
            if (rewardedAd == null) {
                // Both missing-input cases use code -2002 with sub-code 0 and differ only in the
                // message.
                forwardReject(activity, -2002, 0, OutlineUtil.appendString(new StringBuilder(), str, " | mRewardedAd = null"));
            } else {
                forwardReject(activity, -2002, 0, OutlineUtil.appendString(new StringBuilder(), str, " | activity = null"));
            }
            return false;
        }
        Activity activityRef = activity;
        rewardedAd.show(activityRef, new OnUserEarnedRewardListener() {
            @Override
            public final void onUserEarnedReward(@NonNull RewardItem item) {
                // Only the reward amount is forwarded; for an item with amount 10,
                // forwardActivityEvent receives 10.
                RewardedAdAdapter.this.forwardActivityEvent(activityRef, item.getAmount());
            }
        });
        return true;
    }

    @Override
    public final void preload(String adUnitId, Map<String, Object> extraParams) {
        // Each call posts its own loader, so when two loads succeed the later onAdLoaded
        // overwrites mRewardedAd.
        handler.post(new RewardedAdLoader(adUnitId));
    }

    @Override
    public final String getAdapterClassName() {
        // Returns null when there is no ad or no ResponseInfo, both of which still report an
        // event, or when reading the name throws.
        RewardedAd rewardedAd = this.mRewardedAd;
        if (rewardedAd == null) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            return null;
        }
        if (rewardedAd.getResponseInfo() == null) {
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            return null;
        }
        try {
            String mediationAdapterClassName = this.mRewardedAd.getResponseInfo().getMediationAdapterClassName();
            DecodeUtils.a("");
            AnalyticsManager.reportEvent();
            return mediationAdapterClassName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final class RewardedAdLoader implements Runnable {
        public final String adUnitId;

        public RewardedAdLoader(String str) {
            this.adUnitId = str;
        }

        @Override
        public final void run() {
            Context a = AppContextHolder.Holder.INSTANCE.getContext();
            // A new AdRequest is built for every load, and the same context is carried into the
            // load callback.
            RewardedAd.load(a, this.adUnitId, new AdRequest.Builder().build(), new AdLoadCallback(a));
        }

        public final class AdLoadCallback extends RewardedAdLoadCallback {
            public final Context context;

            public AdLoadCallback(Context context) {
                this.context = context;
            }

            @Override
            public final void onAdFailedToLoad(@NonNull @JsonExpose LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                StringBuilder append = OutlineUtil.getString(DecodeUtils.a(""));
                append.append(loadAdError);
                // The error is first written to analytics under the tag, then forwarded.
                AnalyticsManager.appendDetail(RewardedAdLoader.this.getOuter().tag, append.toString());
                // -1001 marks a load failure, and the AdMob error code becomes the sub-code.
                RewardedAdLoader.this.getOuter().forwardFailure(this.context, -1001, loadAdError.getCode(), OutlineUtil.getString(DecodeUtils.a("")).append(loadAdError).toString());
            }

            @Override
            public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                // Stored first, so the following lines attach the paid-event handler and
                // full-screen callback to this same ad.
                RewardedAdLoader.this.getOuter().mRewardedAd = rewardedAd;
                rewardedAd.setOnPaidEventListener(new PaidEventHandler(RewardedAdLoader.this.getOuter(), this.context, RewardedAdLoader.this.adUnitId, rewardedAd));
                RewardedAdLoader.this.getOuter().mRewardedAd.setFullScreenContentCallback(new FullScreenCallback(this.context));
                // ResponseInfo may be null, so both branches report; an exception while reading it
                // is logged and does not stop the success path.
                try {
                    if (RewardedAdLoader.this.getOuter().mRewardedAd.getResponseInfo() == null) {
                        String str = RewardedAdLoader.this.getOuter().tag;
                        DecodeUtils.a("");
                        AnalyticsManager.reportStartup();
                    } else {
                        String str2 = RewardedAdLoader.this.getOuter().tag;
                        DecodeUtils.a("");
                        RewardedAdLoader.this.getOuter().mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                        AnalyticsManager.reportStartup();
                    }
                } catch (Exception e) {
                    String str3 = RewardedAdLoader.this.getOuter().tag;
                    StringBuilder append = OutlineUtil.getString(DecodeUtils.a(""));
                    append.append(e.getMessage());
                    AnalyticsManager.reportStartup();
                    e.printStackTrace();
                }
                // Reached after every successful load, even when the ResponseInfo step threw.
                RewardedAdLoader.this.getOuter().forwardPause(this.context);
            }
        }

        final RewardedAdAdapter getOuter() {
            return RewardedAdAdapter.this;
        }

        public final class FullScreenCallback extends FullScreenContentCallback {
            public final Context context;

            public FullScreenCallback(Context context) {
                this.context = context;
            }

            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                // A click on the ad is passed on through forwardInit.
                RewardedAdAdapter.this.forwardInit(this.context);
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                AnalyticsManager.appendDetail(RewardedAdLoader.this.getOuter().tag, DecodeUtils.a(""));
                // Dismissal is forwarded as close, and mRewardedAd stays set.
                RewardedAdLoader.this.getOuter().forwardClose(this.context);
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                AnalyticsManager.appendDetail(RewardedAdLoader.this.getOuter().tag, DecodeUtils.a(""));
                // -2001 marks a show that AdMob rejected after show had already returned true; the
                // message joins the tag, the ad unit id and the error.
                RewardedAdLoader.this.getOuter().forwardReject(this.context, -2001, adError.getCode(), RewardedAdLoader.this.getOuter().tag + "" + RewardedAdLoader.this.adUnitId + " | " + adError);
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                String str = RewardedAdLoader.this.getOuter().tag;
                DecodeUtils.a("");
                AnalyticsManager.reportStartup();
                // The ad appearing on screen is passed on through forwardAttach after the startup
                // report.
                RewardedAdLoader.this.getOuter().forwardAttach(this.context);
            }
        }
    }
}
