/*
 * Banner candidate that builds a ShowAdViewBanner from the ad's platform id, ad id, top flag and
 * banner size, with an AdShowListener bound to this candidate so show events reach it. One
 * constructor serves a fresh load and copies the banner size; the other wraps an already built
 * banner view.
 */
package app.ad.banner2;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.obdezo.studio.encode_lib.DecodeUtils;

import candidate.AdCandidate;
import ads.cache.AdCache;
import app.dialogs.AnalyticsManager;
import app.ad.listen.AdShowListener;

import java.util.UUID;

/**
 * Banner 广告View加载器
 */
public final class BannerAdLoader extends AdCandidate<ShowAdView> {
    public int bannerSize = -1;

    public BannerAdLoader(long loadStartTime,
                          String placementId, String instanceId,
                          AdDataInfo adDataInfo, UUID uuid,
                          AdCache.CallbackForwarder callback) {
        super(loadStartTime, placementId, instanceId, adDataInfo, uuid, callback);
        // Copied only in this constructor; the wrapping constructor leaves bannerSize at -1.
        bannerSize = adDataInfo.getBannerSize();
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
    }

    public BannerAdLoader(long loadStartTime, String placementId,
                          AdDataInfo adDataInfo, ShowAdViewBanner banner) {
        super(loadStartTime, placementId, adDataInfo, banner);
    }

    @Override
    public ShowAdView createView(AdDataInfo adDataInfo) {
        int platformId = adDataInfo.getPlatformId();
        String selfKey = adDataInfo.getAdId();
        // The size comes from the passed AdDataInfo, not from the bannerSize field.
        ShowAdView adView = new ShowAdViewBanner(true, null, adDataInfo.getTop(), platformId, selfKey,
                adDataInfo.getBannerSize(), new AdShowListener(this));
        return adView;
    }
}
