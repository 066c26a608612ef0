package nativecache;

import com.adsdk.base.main.ad.data.AdDataInfo;

import java.util.UUID;

import ad.runtime.CustomShowAdView;
import app.ad.listen.AdShowListener;
import candidate.AdCandidate;

/**
 * A native ad of the waterfall, shown through a custom native view.
 */
public final class NativeCacheAd extends AdCandidate<CustomShowAdView> {

    public NativeCacheAd(long strategyId, String country, String placementId, AdDataInfo adData, UUID requestId,
                         app.ad.listener2.AdShowListener listener) {
        super(strategyId, country, placementId, adData, requestId, listener);
    }

    public NativeCacheAd(long strategyId, String country, AdDataInfo adData, CustomShowAdView adView) {
        super(strategyId, country, adData, adView);
    }

    @Override
    public CustomShowAdView createView(AdDataInfo adData) {
        return new CustomShowAdView(adData.getPlatformId(), adData.getAdId(), new AdShowListener(this));
    }
}
