/*
 * Wraps a Google Mobile Ads rewarded interstitial as a BannerAdapter. load posts an AdLoader to
 * the main thread, and its run starts the SDK load with the application context and an
 * AdLoadCallback. On success the callback stores the ad in the ad field, attaches a
 * PaidEventListener and a FullScreenCallback, and calls forwardPause; on failure it calls
 * forwardFailure with code -1001. show can only succeed after a successful load has stored an ad,
 * and it reports earned rewards through forwardActivityEvent. Full-screen events from the shown ad
 * go to the forward methods of the outer instance, and release drops the stored ad.
 */
package ads4;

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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import mediation.BannerAdapter;

import adrevenue.PaidEventListener;

import app.context.AppContextHolder;

import logging.AdLogger;

import ad.runtime.AdShowWrapper;

import java.util.Map;

import support.json.annotation.JsonExpose;

/** Implementation map.
 * 1. 主要字段：
 *    - ad: 当前持有的RewardedInterstitialAd实例
 *    - tag: 日志标签
 *    - handler: 主线程 Handler
 * 2. 主要方法：
 *    - load: 发起广告加载请求
 *    - show: 展示广告
 *    - release: 清理广告资源
 *    - getMediationAdapterName: 获取获胜的广告源
 * 3. 主要内部类：
 *    - AdLoader: 封装广告加载逻辑
 *    - AdLoadCallback: 广告加载回调
 *    - FullScreenCallback: 广告全屏行为回调
 */
public final class RewardedInterstitial extends BannerAdapter<RewardedInterstitialAd> {

    /**
     * Set only by a successful load and cleared by release; a failed load leaves any earlier ad in
     * place, and show does not clear it after showing.
     */
    public RewardedInterstitialAd ad;
    public final String tag = RewardedInterstitial.class.getSimpleName();
    /**
     * Main-thread handler; load goes through it so the SDK load call is made on the main thread
     * whatever thread calls load.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RewardedInterstitial(AdShowWrapper.MediationAdListener listener) {
        super(listener);
    }

    @Override
    public void load(String adUnitId, Map<String, Object> extras) {
        // Posting returns at once and the outcome arrives later through AdLoadCallback, so show
        // cannot succeed until onAdLoaded has run.
        handler.post(new AdLoader(adUnitId));
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        // Needs both a loaded ad and a non-null activity; true is returned as soon as the SDK show
        // call is made, and display failures arrive later through FullScreenCallback with code
        // -2001.
        if (ad != null && activity != null) {
            ad.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Only the reward amount from the SDK's RewardItem is forwarded; the reward
                    // type is not passed on.
                    forwardActivityEvent(activity, rewardItem.getAmount());
                }
            });
            return true;
        } else {
            // Code -2002 marks a show attempt that never reached the SDK; the ad is checked first,
            // so a call missing both the ad and the activity reports the missing ad.
            if (ad == null) forwardReject(activity, -2002, 0, "" + tag + " | mRewardedInterstitialAd = null");
            else forwardReject(activity, -2002, 0, "" + tag + " | activity = null");
            return false;
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void release() {
        // Only the reference is dropped; the paid and full-screen listeners set in onAdLoaded stay
        // attached to that ad object.
        if (ad != null) {
            ad = null;
        }
    }

    @Nullable
    @Override
    public String getMediationAdapterName() {
        // Returns null when no ad is loaded or the ad has no response info, otherwise the
        // mediation adapter class name from that response, and null if reading it throws.
        if (ad == null) {
            DecodeUtils.a("");
            AdLogger.reportEvent();
            return null;
        } else if (ad.getResponseInfo() == null) {
            DecodeUtils.a("");
            AdLogger.reportEvent();
            return null;
        } else {
            try {
                String mAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
                DecodeUtils.a("");
                AdLogger.reportEvent();
                return mAdapterClassName;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Runnable posted by load; it holds the ad unit id so the nested callbacks can pass it to
     * PaidEventListener and into show-failure messages.
     */
    public final class AdLoader implements Runnable {

        public final String adUnitId;

        public AdLoader(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void run() {
            // Loads with the application context from AppContextHolder, not an Activity, and the
            // callbacks hand that same context to every forward call.
            Context context = AppContextHolder.Holder.INSTANCE.getAppContext();
            // A fresh default AdRequest is built on each load.
            RewardedInterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new AdLoadCallback(context));
        }

        public final class AdLoadCallback extends RewardedInterstitialAdLoadCallback {

            public final Context context;

            public AdLoadCallback(Context context) {
                this.context = context;
            }

            @Override
            public void onAdFailedToLoad(@NonNull @JsonExpose LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                AdLogger.reportDetail(outer().tag, DecodeUtils.a("") + adError);
                // -1001 is the adapter's load-failure code; the SDK's own error code goes in the
                // third argument.
                outer().forwardFailure(context, -1001, adError.getCode(), DecodeUtils.a("") + adError);
            }

            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                super.onAdLoaded(ad);
                // Stored before the listeners are attached, so outer().ad and the ad parameter are
                // the same object for the calls below.
                outer().ad = ad;
                ad.setOnPaidEventListener(new PaidEventListener(outer(), context, adUnitId, ad));
                outer().ad.setFullScreenContentCallback(new FullScreenCallback(context));
                // Debug logging of the adapter class name only; any exception it throws is caught,
                // so forwardPause below still runs.
                try {
                    if (outer().ad.getResponseInfo() == null) {
                        DecodeUtils.a("");
                        AdLogger.reportDebug();
                    } else {
                        DecodeUtils.a("");
                        outer().ad.getResponseInfo().getMediationAdapterClassName();
                        AdLogger.reportDebug();
                    }
                } catch (Exception e) {
                    OutlineUtil.getString(DecodeUtils.a("")).append(e.getMessage());
                    AdLogger.reportDebug();
                    e.printStackTrace();
                }
                // Called last, after the ad is stored and its callbacks set, so a show triggered
                // from this notification finds a ready ad.
                outer().forwardPause(context);
            }
        }

        /**
         * Full-screen content events.
         */
        public final class FullScreenCallback extends FullScreenContentCallback {

            public final Context context;

            public FullScreenCallback(Context context) {
                this.context = context;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A click is relayed to forwardInit on the enclosing adapter.
                forwardInit(context);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdLogger.reportDetail(outer().tag, DecodeUtils.a(""));
                // The stored ad is kept after closing; clearing it is left to release.
                outer().forwardClose(context);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdLogger.reportDetail(outer().tag, DecodeUtils.a(""));
                // -2001 marks a failure the SDK raises after show returned true; the message
                // carries the tag, ad unit id and SDK error.
                outer().forwardReject(context, -2001, adError.getCode(), outer().tag + "" + adUnitId + " | " + adError);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                DecodeUtils.a("");
                AdLogger.reportDebug();
                // forwardAttach runs once the ad is on screen.
                outer().forwardAttach(context);
            }
        }

        /**
         * Gives the nested callback classes an explicit handle to the enclosing adapter whose
         * fields and forward methods they use.
         */
        final RewardedInterstitial outer() {
            return RewardedInterstitial.this;
        }
    }
}
