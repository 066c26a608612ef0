/*
 * Decides whether to show full-screen ads and holds the banner state that the banner helpers
 * share. showResumeAd gates a resume ad on the background flag, a persisted cooldown and remote
 * config. It then shows either a cached app-open ad or, through the singleton's
 * showInterstitialAd, a cached interstitial. showInterstitialAd applies its own cooldown and a
 * persisted rest period, and on most paths where nothing is shown it posts a ModelSource event on
 * the RxBus. The banner fields are written and read by BannerLoadConsumer and BannerStopCallback
 * through the AdsManager they are given.
 */
package com.obdezo.ui.util;

import android.app.Activity;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.adsdk.core.ast.callback.UploadEventUti;
import com.obdezo.ui.BaseActivity;
import com.obdezo.ui.ModelSource;
import com.belreza.core2.base.RxBus;
import com.belreza.core2.base.utils.RemoteConfigUtils;
import com.belreza.core2.base.utils.SPHelper;

import java.util.HashMap;

public final class AdsManager {
    public static AdsManager instance;

    /**
     * Creates the instance lazily on the first call; the class lock keeps two threads from each
     * creating one.
     */
    public static synchronized AdsManager getInstance() {
        synchronized (AdsManager.class) {
            if (instance == null) {
                instance = new AdsManager();
            }
            return instance;
        }
    }

    /**
     * Returns false unless the app is flagged as backgrounded and the last persisted resume-ad
     * time is outside the window. The window comes from remote ad_resume_threshold, or 20000 ms if
     * that returns 0. Once the feature is enabled, the background flag is cleared before the cache
     * is checked, so one return from background gets one attempt even when no ad is cached.
     */
    public static boolean showResumeAd(BaseActivity activity) {
        if (UploadEventUti.isBackground() && !FastDoubleClickUtil.isFastShowAdsThanThreshold(20000, "resume_main_openapp_ads", "ad_resume_threshold")) {
            if (RemoteConfigUtils.getBoolean("ad_resume_main_activity_enabled", true)) {
                UploadEventUti.setIsBackground(false);

                // Type 1 selects an app-open ad; any other value, including the default 2, selects
                // an interstitial.
                if (RemoteConfigUtils.getInt("ad_resume_main_activity_type", 2) == 1) {
                    if (AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess()) {
                        return AstAdUtil.showOnlyCacheAppOpenAd(activity, "resume_main_activity_ad_appopen");
                    }
                } else {
                    if (AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess()) {
                        return getInstance().showInterstitialAd(activity, "resume_main_activity_ad_inter");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per event name, true once BannerStopCallback has run for it; BannerLoadConsumer keeps the ad
     * frame visible for such events.
     */
    public final HashMap<String, Boolean> eventVisibility = new HashMap<>();
    public ShowAdView bannerAdView;
    public long bannerLoadCount;

    /**
     * 显示插屏
     */
    public boolean showInterstitialAd(Activity activity, String eventName) {
        BaseActivity.lastAdEventName = eventName;
        // The window comes from remote ad_inters_threshold and falls back to 5000 ms only when
        // that returns 0; nothing is shown inside it.
        if (FastDoubleClickUtil.isFastShowAdsThanThreshold(5000, "ad_inters", "ad_inters_threshold")) {
            RxBus.getDefault().post(new ModelSource());
            return false;
        } else {
            if (AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess()) {
                // While the persisted rest deadline is still in the future no interstitial is
                // shown, and only the home start-service button still gets the ModelSource event.
                if (System.currentTimeMillis() < SPHelper.getInstance().getLong("chain_ads_rest_time", 0)) { // 链式广告休息时间
                    if (eventName.equals("BTN_HOME_START_SERVICE")) {
                        RxBus.getDefault().post(new ModelSource());
                    }
                    return false;
                }
                boolean isFastShowAdsThanBackgroundThreshold = AstAdUtil.showOnlyCacheInterstitialAd(activity, eventName);

                // The counter goes up after every show attempt, whatever the show returned.
                int count = SPHelper.getInstance().getInt("chain_ads_threshold", 0);
                SPHelper.getInstance().setInt("chain_ads_threshold", count + 1);

                return isFastShowAdsThanBackgroundThreshold;
            } else {
                RxBus.getDefault().post(new ModelSource());
                return false;
            }
        }
    }
}
