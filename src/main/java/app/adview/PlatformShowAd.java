package app.adview;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.obdezo.studio.encode_lib.DecodeUtils;

import listener.ModelListener;

import app.dialogs.AnalyticsManager;

import ad.runtime.AdShowWrapper;

import ads.cache.AdCache;

import java.util.UUID;

/**
 * 功能描述: 用于展示广告
 */
public final class PlatformShowAd extends app.adview.PlatformShowAd {


    public PlatformShowAd(long showTime, String placementID, String displayKey, AdDataInfo adDataInfo, UUID impressionId, AdCache.CallbackForwarder callbackForwarder) {
        super(showTime, placementID, displayKey, adDataInfo, impressionId, callbackForwarder);
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
    }

    public PlatformShowAd(long showTime, String placementID, AdDataInfo adDataInfo, AdShowWrapper showWrapper) {
        super(showTime, placementID, adDataInfo, showWrapper);
    }

    @Override
    public final ShowAdView createShowView(AdDataInfo adDataInfo) {
        return new AdShowWrapper(adDataInfo.getPlatformId(), adDataInfo.getAdId(), new ModelListener(this));
    }
}
