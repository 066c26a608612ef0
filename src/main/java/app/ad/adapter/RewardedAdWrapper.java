/*
 * Wraps an ad cache entry created with task type 5 and shows it only when its loaded view is an
 * AppOpenShowAd. Every show attempt, successful or not, is reported once through AdReporter.
 */
package app.ad.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;

import app.dialogs.AnalyticsManager;

import ad.runtime.AppOpenShowAd;
import ad.cache.base.BaseAdCache;

import app.ad.report2.AdReporter;
import app.ad.showevent.AdEventDispatcher;

/**
 * 广告任务封装类（taskType=5）。
 */
public final class RewardedAdWrapper extends BaseAdCache {

    /**
     * 广告已加载且为 [AppOpenShowAd] 时展示，并上报展示结果。
     */
    public final boolean show(Activity activity, String str) {
        // Stays false unless showAd actually runs, so a missing, unloaded or wrongly typed view is
        // reported as a failed show.
        boolean result = false;
        if (getShowAdView() instanceof AppOpenShowAd && isLoadAdSuccess()) {
            AppOpenShowAd appOpenAd = (AppOpenShowAd) getShowAdView();
            // 写入本次展示位 ID
            appOpenAd.positionId = str;
            result = appOpenAd.showAd(activity);
        } else {
            DecodeUtils.decode("");
            AnalyticsManager.reportEvent();
        }
        // Runs on both branches after the attempt, sending the position passed in and the outcome.
        AdReporter.reportAdAction(this.loadStartTime, this.placementId, this.positionId, 5,
                this.requestId, getAdDataInfo(), str, result);
        return result;
    }



    public RewardedAdWrapper(@NonNull String str, @NonNull AdEventDispatcher.MainThreadListener adSessionEventLinstener) {
        super(5, str, adSessionEventLinstener);
    }


}
