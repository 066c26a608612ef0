/*
 * Candidate wrapping a native ShowAdView. One constructor registers a fresh load with a callback
 * forwarder and logs an analytics event; the other wraps an AdError2 view that is already built.
 */
package app.ad.nativeshow;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.AdError2;

import app.dialogs.AnalyticsManager;

import app.ad.listen.AdShowListener;

import ads.cache.AdCache;

import candidate.AdCandidate;

import java.util.UUID;

public final class NativeShowAd extends AdCandidate<ShowAdView> {
    public NativeShowAd(long j, String str, String str2, AdDataInfo adDataInfo, UUID uuid, AdCache.CallbackForwarder callbackForwarder) {
        super(j, str, str2, adDataInfo, uuid, callbackForwarder);
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
    }

    @Override
    public final ShowAdView createView(AdDataInfo adDataInfo) {
        // The view is built from the ad data's platform id and ad id, and its events go to an
        // AdShowListener bound to this candidate.
        return new AdError2(adDataInfo.getPlatformId(), adDataInfo.getAdId(), new AdShowListener(this));
    }

    public NativeShowAd(long j, String str, AdDataInfo adDataInfo, AdError2 adError2) {
        super(j, str, adDataInfo, adError2);
    }
}
