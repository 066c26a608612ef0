/*
 * Wraps one ad of type ShowAdView as a candidate that the AdCandidate base class manages. Both
 * constructors pass their arguments straight to that base class. createView builds the view as an
 * AdShowWrapper from the ad's platform id and ad id, so AdShowWrapper has to be a ShowAdView
 * subtype.
 */
package app.adview;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;

import app.ad.listen.AdShowListener;

import app.dialogs.AnalyticsManager;

import ad.runtime.AdShowWrapper;

import ads.cache.AdCache;

import candidate.AdCandidate;

import java.util.UUID;

/**
 * 功能描述: 用于展示广告
 */
public final class PlatformShowAd extends AdCandidate<ShowAdView> {


    /**
     * Unlike the second constructor, this one passes a display key, an impression id and a
     * callback forwarder to the base class, and then reports an analytics event.
     */
    public PlatformShowAd(long showTime, String placementID, String displayKey, AdDataInfo adDataInfo, UUID impressionId, AdCache.CallbackForwarder callbackForwarder) {
        super(showTime, placementID, displayKey, adDataInfo, impressionId, callbackForwarder);
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
    }

    public PlatformShowAd(long showTime, String placementID, AdDataInfo adDataInfo, AdShowWrapper showWrapper) {
        super(showTime, placementID, adDataInfo, showWrapper);
    }

    @Override
    public final ShowAdView createView(AdDataInfo adDataInfo) {
        // The listener is given this candidate, so events from the wrapper lead back to this
        // instance.
        return new AdShowWrapper(adDataInfo.getPlatformId(), adDataInfo.getAdId(), new AdShowListener(this));
    }
}
