/*
 * Candidate that builds the display view for a loaded ad: ad type 3 gets a CustomShowAdView, and
 * every other type gets a ShowAdViewBanner using the ad's top flag and banner size. Both views get
 * an AdShowListener bound to this candidate. The first constructor starts a fresh load with a
 * controller id and callback; the second wraps an existing view.
 */
package app.ad.view;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.runtime.CustomShowAdView;
import candidate.AdCandidate;
import ads.cache.AdCache;
import app.dialogs.AnalyticsManager;
import app.ad.listen.AdShowListener;

import java.util.UUID;

/**
 * 广告View加载器
 */
public final class AdViewFactory extends AdCandidate<ShowAdView> {

    public AdViewFactory(long loadStartTime,
                         String placementId, String instanceId,
                         AdDataInfo adDataInfo, UUID controllerId,
                         AdCache.CallbackForwarder callback) {
        super(loadStartTime,placementId,instanceId,adDataInfo,controllerId,callback);
        DecodeUtils.a("");
        AnalyticsManager.reportEvent();
    }

    @Override
    public ShowAdView createView(AdDataInfo adDataInfo) {
        int platformId = adDataInfo.getPlatformId();
        String selfKey = adDataInfo.getAdId();
        int adType = adDataInfo.getAdType();
        ShowAdView adView;
        // Only the ad's own type decides, and the type 3 view takes no top flag or banner size.
        if (adType == 3) {
            // 原生类型广告使用自定义展示View
            adView = new CustomShowAdView(platformId, selfKey, new AdShowListener(this));
        } else {
            // 普通Banner广告
            adView = new ShowAdViewBanner(true, null, adDataInfo.getTop(), platformId, selfKey,
                    adDataInfo.getBannerSize(), new AdShowListener(this));
        }
        return adView;
    }

    public AdViewFactory(long loadStartTime, String placementId,
                         AdDataInfo adDataInfo, ShowAdView adView) {
        super(loadStartTime, placementId, adDataInfo, adView);
    }
}
