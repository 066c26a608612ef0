/*
 * Bridges AdShowListener callbacks for one ad session into the AdSession handler, reporting and
 * per-day counters. Method names do not match what they forward; each body decides the event, so
 * showBanner forwards a load, showSplash a hide, showRewardVideo a failure, and loadAd a reward.
 * Most methods take the ad data from the view or error and fall back to the session's shownInfo,
 * reading the session's requestId, placement and scene for reports. showExpressFeed and
 * showNativeFeed instead use the data info fixed at construction and notify the optional
 * SessionCallback.
 */
package ad.show.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;

import ad.host.AdSession;
import ad.runtime.AdError2;
import ad.runtime.ReportConfigCallback;

import adevent.AdClickEvent;

import ads.frequency.FrequencyLimiter;
import ads.report2.AdReportHelper;

import listener.AdShowListener;
import app.ad.report2.AdReporter;
import app.mirevel.ConsumptionLimiter;
import app.config2.AdDataParser;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import app.event.request.AdRequestErrorEvent;
import app.model2.AdConfig;
import app.sdkinit.SdkInitializer;



import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public final class AdShowEventListener implements AdShowListener {
    /**
     * Fixed at construction and used only by showExpressFeed and showNativeFeed, so it may differ
     * from the per-view data the other methods use.
     */
    public final AdDataInfo adDataInfo;
    /**
     * May be null; both methods that use it check before calling.
     */
    public final AdSession.SessionCallback listener;
    public final AdSession outer;

    public AdShowEventListener(AdSession adSession, AdDataInfo adDataInfo, AdSession.SessionCallback sessionCallback) {
        this.outer = adSession;
        this.adDataInfo = adDataInfo;
        this.listener = sessionCallback;
    }

    @Override
    public final void loadAd(Activity activity, int sceneId, int subId, String errorMessage, int rewardAmount, AdError2 error) {
        AdDataInfo adDataInfo;
        AdSession adSession = this.outer;
        // Data carried by the error wins over the session's shownInfo, and the result, possibly
        // null, is passed on with the reward amount.
        if (error.getAdDataInfo() != null) {
            adDataInfo = error.getAdDataInfo();
        } else {
            adDataInfo = adSession.shownInfo;
        }
        adSession.handler.onAdRewarded(sceneId, adDataInfo, error, rewardAmount);
    }

    @Override
    public final void showBanner(Context context, int sceneId, int subId, String errorMessage, ShowAdView showAdView) {
        AdDataInfo adDataInfo;
        AdSession adSession = this.outer;
        // showAdView must be non-null here and in the other methods that read it without a check;
        // only showNativeFeed tolerates null.
        if (showAdView.getAdDataInfo() != null) {
            adDataInfo = showAdView.getAdDataInfo();
        } else {
            adDataInfo = adSession.shownInfo;
        }
        adSession.handler.onAdLoaded(sceneId, adDataInfo, showAdView);
    }

    @Override
    public final void showDrawFeed(Context context, AdConfig adConfig, ShowAdView showAdView) {
        AdDataInfo adDataInfo;
        AdSession adSession = this.outer;
        if (showAdView.getAdDataInfo() != null) {
            adDataInfo = showAdView.getAdDataInfo();
        } else {
            adDataInfo = adSession.shownInfo;
        }
        // Revenue reaches the handler even with null data, but the eCPM report, which needs the
        // data, is sent only when it is non-null.
        adSession.handler.onAdRevenue(adConfig, adDataInfo, showAdView);
        if (adDataInfo != null) {
            AdReporter.reportAdEcpm(adSession.requestId, adSession.placement, adSession.scene, adDataInfo, showAdView.getRandomUUID(), adConfig.ratio, adConfig.label, adConfig.count);
        }
    }

    @Override
    public final void showExpressFeed(Context context, int sceneId, int subId, String errorMessage, ShowAdView showAdView) {
        DecodeUtils.a("");
        this.adDataInfo.toString();
        AnalyticsManager.reportEvent();
        AdSession.SessionCallback listener = this.listener;
        // Success goes only to the SessionCallback, not to the session handler.
        if (listener != null) {
            listener.onSuccess(showAdView);
        }
    }

    @Override
    public final void showFullScreenVideo(Context context, int sceneId, int subId, String errorMessage, ShowAdView showAdView) {
        AdSession adSession = this.outer;
        AdDataInfo adDataInfo = adSession.shownInfo;
        if (showAdView.getAdDataInfo() != null) {
            adDataInfo = showAdView.getAdDataInfo();
        }
        // The display is forwarded first, then reporting and counters run, and all of these need
        // non-null data.
        adSession.handler.onAdDisplayed(sceneId, adDataInfo, showAdView);
        if (adDataInfo != null) {
            ShowAdView shownView = adSession.showView;
            // The revenue report takes its UUID, fill time and position from the session's current
            // showView, not from the view passed in, and is skipped when that view is null.
            if (shownView != null) {
                long requestId = adSession.requestId;
                String placement = adSession.placement;
                String scene = adSession.scene;
                UUID randomUUID = shownView.getRandomUUID();
                ShowAdView currentView = adSession.showView;
                String positionId = currentView.positionId;
                AdReporter.reportAdRevenue(requestId, currentView.getAdFilledTime(), adDataInfo, placement, scene, positionId, randomUUID);
            }
            int platformId = adDataInfo.getPlatformId();
            int adType = adDataInfo.getAdType();
            long instanceId = adDataInfo.getInstanceId();
            try {
                Context appContext = AppContextHolder.Holder.instance.getAppContext();
                // Today's date string, in a fixed pattern, is compared with the date last stored
                // for this platform, ad type and instance.
                String today = new SimpleDateFormat(DecodeUtils.a(""), Locale.ENGLISH).format(Calendar.getInstance().getTime());
                String storedDate = ManufacturerUtils.getStringSpV1(appContext, ConsumptionLimiter.buildDateKey(platformId, adType, instanceId));
                // On first use the date is stored. Because the empty stored value still differs
                // from today, the branch below also runs and zeroes both counters.
                if (TextUtils.isEmpty(storedDate)) {
                    ManufacturerUtils.putStringV1(appContext, ConsumptionLimiter.buildDateKey(platformId, adType, instanceId), today);
                }
                // A new day resets the daily counters
                if (!TextUtils.equals(today, storedDate)) {
                    ManufacturerUtils.putStringV1(appContext, ConsumptionLimiter.buildDateKey(platformId, adType, instanceId), today);
                    ManufacturerUtils.putIntV1(appContext, ConsumptionLimiter.buildImpressionKey(platformId, adType, instanceId), 0);
                    ManufacturerUtils.putIntV1(appContext, ConsumptionLimiter.buildSceneKey(platformId, adType, instanceId), 0);
                }
                // Example: a stored date of yesterday with a scene count of 5 resets to 0, and
                // this show writes 1; a second show the same day writes 2. This method only resets
                // the impression counter and never increments it.
                int showCount = ManufacturerUtils.getIntV1(appContext, ConsumptionLimiter.buildSceneKey(platformId, adType, instanceId), 0).intValue() + 1;
                ManufacturerUtils.putIntV1(appContext, ConsumptionLimiter.buildSceneKey(platformId, adType, instanceId), showCount);
                FrequencyLimiter.getInstance().recordShow(adDataInfo);
            } catch (Throwable th) {
                AdReporter.reportException(-3007, th, DecodeUtils.a(""), adType, 0L, platformId);
            }
        }
    }

    @Override
    public final void showNativeFeed(Context context, int sceneId, int subId, String errorMessage, int errorCode, int subCode, String message, ShowAdView showAdView) {
        AdSession adSession = this.outer;
        // The error event is built only for a non-null view, and always from the construction-time
        // data info rather than the view's.
        if (showAdView != null) {
            UUID randomUUID = showAdView.getRandomUUID();
            AdRequestErrorEvent adRequestErrorEvent = new AdRequestErrorEvent();
            adRequestErrorEvent.applyExtraInfo(this.adDataInfo.getAdExtraInfo());
            adRequestErrorEvent.requestId = adSession.requestId;
            adRequestErrorEvent.sessionId = adSession.placement;
            adRequestErrorEvent.setAdId(this.adDataInfo.getAdId());
            // AdRequestErrorEvent has no field for the request UUID (randomUUID)
            adRequestErrorEvent.setTimestamp(this.adDataInfo.getInstanceId());
            adRequestErrorEvent.setAdUnit(adSession.scene);
            adRequestErrorEvent.setAdType(this.adDataInfo.getPlatformId());
            adRequestErrorEvent.setErrorMessage(String.valueOf(this.adDataInfo.getIndex()));
            adRequestErrorEvent.setErrorCode(this.adDataInfo.getControllerDataAdType());
            adRequestErrorEvent.setRetryCount(errorCode);
            adRequestErrorEvent.setTimeout(subCode);
            adRequestErrorEvent.setLanguage(message);
            AdReportHelper.reportIfDue(adRequestErrorEvent);
        }
        DecodeUtils.a("");
        this.adDataInfo.toString();
        AnalyticsManager.reportEvent();
        AdSession.SessionCallback listener = this.listener;
        // The failure is sent to the SessionCallback with the context only when a callback was
        // supplied, and the session handler is not called.
        if (listener == null) {
            return;
        }
        listener.onFailed(context);
    }

    @Override
    public final void showRewardVideo(Context context, int sceneId, int subId, String errorMessage, int errorCode, int subCode, String message, ShowAdView showAdView) {
        AdSession adSession = this.outer;
        AdDataInfo shownInfo = adSession.shownInfo;
        // Forwards a failure with its code, sub-code and message to the handler, preferring the
        // view's data over shownInfo.
        AdDataInfo adDataInfo = showAdView.getAdDataInfo() != null ? showAdView.getAdDataInfo() : shownInfo;
        adSession.handler.onAdFailed(sceneId, adDataInfo, showAdView, errorCode, subCode, message);
    }

    @Override
    public final void showSplash(Context context, int sceneId, int subId, String errorMessage, ShowAdView showAdView) {
        AdDataInfo adDataInfo;
        AdSession adSession = this.outer;
        if (showAdView.getAdDataInfo() != null) {
            adDataInfo = showAdView.getAdDataInfo();
        } else {
            adDataInfo = adSession.shownInfo;
        }
        adSession.handler.onAdHidden(sceneId, adDataInfo, showAdView);
    }

    @Override
    public final void showInterstitial(Context context, int sceneId, int subId, String errorMessage, ShowAdView showAdView) {
        AdDataInfo adDataInfo;
        AdSession adSession = this.outer;
        AdDataInfo shownInfo = adSession.shownInfo;
        if (showAdView.getAdDataInfo() != null) {
            adDataInfo = showAdView.getAdDataInfo();
        } else {
            adDataInfo = shownInfo;
        }
        // The click event and its reports need non-null data, but onAdClicked below is still
        // called when the data is null.
        if (adDataInfo != null) {
            UUID randomUUID = showAdView.getRandomUUID();
            String positionId = showAdView.positionId;
            long adClickedTimes = showAdView.getAdClickedTimes();
            AdClickEvent adClickEvent = new AdClickEvent();
            adClickEvent.applyExtraInfo(adDataInfo.getAdExtraInfo());
            adClickEvent.requestId = adSession.requestId;
            adClickEvent.placement = adSession.placement;
            adClickEvent.adId = adDataInfo.getAdId();
            adClickEvent.traceId = randomUUID;
            adClickEvent.instanceId = adDataInfo.getInstanceId();
            adClickEvent.positionId = positionId;
            adClickEvent.scene = adSession.scene;
            adClickEvent.platformId = adDataInfo.getPlatformId();
            adClickEvent.index = String.valueOf(adDataInfo.getIndex());
            adClickEvent.adType = adDataInfo.getControllerDataAdType();
            adClickEvent.clickedTimes = adClickedTimes;
            AdReportHelper.reportIfDue(adClickEvent);
            // The configured report is sent only once the SDK has initialized. With a cached
            // report config it is sent at once; otherwise the manager is asked to load the config,
            // and ReportConfigCallback receives this event.
            if (SdkInitializer.instance.initialized) {
                AdDataParser reportAdConfigBean = AdConfigManager.getInstance().getReportAdConfigBean();
                if (reportAdConfigBean != null) {
                    AdReportHelper.reportWithConfig(reportAdConfigBean, adClickEvent);
                } else {
                    AdConfigManager.getInstance().checkTimeAndLoadConfiguration(DecodeUtils.a(""), new ReportConfigCallback(adClickEvent));
                }
            }
        }
        adSession.handler.onAdClicked(sceneId, adDataInfo, showAdView);
    }
}
