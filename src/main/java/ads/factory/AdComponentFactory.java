package ads.factory;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import adapter.BannerAdapter;
import appopen.AppOpenAdHolder;
import banner.BannerAdView;
import ad.show.callback2.AdEventForwarder;
import ads.AbstractAdController;
import app.listener.BaseAdListener;
import ad.runtime.AdConfig;
import ad.runtime.AdError2;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import video.VideoAdAdapter;

public abstract class AdComponentFactory {
    public abstract void initialize();

    public abstract AbstractAdController createNativeAd(AdConfig.Builder builder);

    public abstract VideoAdAdapter createVideoAd(AdError2.Listener listener);

    public abstract BaseAdListener createFeedAd(AdEventForwarder adEventForwarder);

    public abstract BannerAdapter createFullScreenAd(AdShowWrapper.MediationAdListener adListener);

    public abstract AppOpenAdHolder createSplashAd(AppOpenShowAd.AdCallback callback);

    public abstract BannerAdView createBannerAd(ShowAdViewBanner.BannerAdListener bannerAdListener);

    public abstract String resolvePlacementId(String placementId);

    public abstract void destroyAd();

    public abstract void pauseAd();

    public abstract void release();

    public abstract void resumeAd();
}
