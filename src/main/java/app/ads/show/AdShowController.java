package app.ads.show;

import com.adsdk.base.main.ad.data.AdDataInfo;

import java.util.UUID;

import ad.runtime.AppOpenShowAd;
import app.ad.listen.AdShowListener;
import candidate.AdCandidate;

/**
 * An app-open ad of the waterfall.
 */
public final class AdShowController extends AdCandidate<AppOpenShowAd> {

    public AdShowController(long strategyId, String country, String placementId, AdDataInfo adData, UUID requestId,
                            app.ad.listener2.AdShowListener listener) {
        super(strategyId, country, placementId, adData, requestId, listener);
    }

    public AdShowController(long strategyId, String country, AdDataInfo adData, AppOpenShowAd adView) {
        super(strategyId, country, adData, adView);
    }

    @Override
    public AppOpenShowAd createView(AdDataInfo adData) {
        return new AppOpenShowAd(adData.getPlatformId(), adData.getAdId(), new AdShowListener(this));
    }
}
