/*
 * Forwards every AdShowCallback event from the ad SDK to the listener of the wrapped BaseAdCache,
 * adding side work on a few paths. On load, it first sends the bid notice when bid tracking data
 * is present. Status and notify events also update the wrapper's state field before forwarding.
 * The first display of a type-2 ad also retires the wrapper's AdSession under its lock, moving a
 * loaded view into the RalsaVio pool or clearing it.
 */
package app.ad.forward;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ralsavio.RalsaVio;

import ad.host.AdSession;
import ad.cache.base.BaseAdCache;
import ad.show.callback.AdShowCallback;

import app.dialogs.AnalyticsManager;
import app.config.BidTracker;
import app.model2.AdConfig;

/**
 * 适配器层的 [ad.show.callback.AdShowCallback] 转发实现。
 *
 */
public final class AdListenerForwarder implements AdShowCallback {

    private final BaseAdCache wrapped;

    public AdListenerForwarder(BaseAdCache wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final void onAdLoaded(int errorCode, AdDataInfo adDataInfo, ShowAdView showAdView) {
        // Each link is checked in turn, so a load without bid data skips the notice and still
        // reaches the listener.
        if (adDataInfo != null && adDataInfo.getBidInfo() != null && adDataInfo.getBidInfo().tracker != null) {
            BidTracker tracker = adDataInfo.getBidInfo().tracker;
            adDataInfo.getRealEcpm();
            tracker.reportNotice(adDataInfo);
        }
        wrapped.listener.onAdLoaded(errorCode, adDataInfo, showAdView);
    }

    @Override
    public final void onAdDisplayed(int adType, AdDataInfo adDataInfo, ShowAdView showAdView) {
        wrapped.listener.onAdDisplayed(adType, adDataInfo, showAdView);
        // The shown flag limits this work to the first display per wrapper; other ad types only
        // forward.
        if (wrapped.adType == 2 && !wrapped.shown) {
            wrapped.shown = true;
            DecodeUtils.decode("");
            AnalyticsManager.reportEvent();
            // 已加载的广告交给广告池，未加载成功的则清理；每个会话只处理一次
            AdSession session = wrapped.adHolder;
            if (session != null) {
                // The lock and the expired flag let only the first caller retire the session;
                // later callers find expired true and do nothing.
                synchronized (session.lock) {
                    if (!session.expired) {
                        session.expired = true;
                        ShowAdView view = session.showView;
                        if (view != null) {
                            if (view.isLoadAdSuccess()) {
                                RalsaVio.getInstance().addAd(session.requestId, session.placement, session.slot,
                                        session.showView, session.shownInfo);
                            } else {
                                session.showView.clearAd();
                            }
                            // Dropping the reference leaves the session without a view, whether
                            // that view was pooled or cleared.
                            session.showView = null;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onAdStatusChanged(int errorCode, String errorMsg, AdDataInfo adDataInfo, ShowAdView showAdView) {
        // Set before forwarding, so the listener already sees state 2.
        wrapped.state = 2;
        // The wrapper's positionId is passed in the message slot; errorMsg is not forwarded.
        wrapped.listener.onAdStatusChanged(errorCode, wrapped.positionId, adDataInfo, showAdView);
    }

    @Override
    public final void onAdNotified(int cacheReqCount, String msg) {
        // State 3 is likewise stored before the listener runs.
        wrapped.state = 3;
        wrapped.listener.onAdNotified(cacheReqCount, msg);
    }

    @Override
    public final void onAdRevenue(
            AdConfig adConfig,
            AdDataInfo adDataInfo,
            ShowAdView showAdView
    ) {
        wrapped.listener.onAdRevenue(adConfig, adDataInfo, showAdView);
    }

    @Override
    public final void onAdFailed(int adType, AdDataInfo adDataInfo, ShowAdView showAd, int errorCode, int platformId, String errorMsg) {
        wrapped.listener.onAdFailed(adType, adDataInfo, showAd, errorCode, platformId, errorMsg);
    }

    @Override
    public final void onAdClicked(int adType, AdDataInfo adDataInfo, ShowAdView showAdView) {
        wrapped.listener.onAdClicked(adType, adDataInfo, showAdView);
    }

    @Override
    public final void onAdHidden(int adType, AdDataInfo adDataInfo, ShowAdView showAdView) {
        wrapped.listener.onAdHidden(adType, adDataInfo, showAdView);
    }

    @Override
    public final void onAdCached(AdDataInfo adDataInfo, ShowAdView showAdView) {
        wrapped.listener.onAdCached(adDataInfo, showAdView);
    }

    @Override
    public final void onAdRewarded(int adType, AdDataInfo adDataInfo, ShowAdView showAdView, int status) {
        wrapped.listener.onAdRewarded(adType, adDataInfo, showAdView, status);
    }
}
