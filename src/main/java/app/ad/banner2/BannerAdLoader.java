package app.ad.banner2;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.obdezo.studio.encode_lib.DecodeUtils;

import adcandidate.AdCandidate;
import ads.cache.AdCache;
import app.dialogs.AnalyticsManager;
import banner.BannerAdListener;

import java.util.UUID;

/**
 * Banner 广告View加载器
 */
public final class BannerAdLoader extends AdCandidate {
    public int bannerSize = -1;

    public BannerAdLoader(long loadStartTime,
                          String placementId, String instanceId,
                          AdDataInfo adDataInfo, UUID uuid,
                          AdCache.CallbackForwarder callback) {
        super(loadStartTime, placementId, instanceId, adDataInfo, uuid, callback);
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
        ShowAdView adView = new ShowAdViewBanner(true, null, adDataInfo.getTop(), platformId, selfKey,
                adDataInfo.getBannerSize(), new BannerAdListener(this));
        return adView;
    }
}
