/*
 * Abstract factory that a concrete ad backend implements to build native, video, feed,
 * full-screen, splash and banner ad components, each tied to the listener the caller passes in. It
 * also maps placement ids and forwards pause, resume, destroy and release calls to what it built.
 */
package ads.factory;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import appopen.AppOpenAdHolder;
import bannerbase.BaseBannerAdView;
import ad.show.callback2.AdEventForwarder;
import ads.AbstractAdController;
import app.listener.BaseAdListener;
import ad.runtime.AdConfig;
import ad.runtime.AdError2;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import mediation.BannerAdapter;
import video.VideoAdAdapter;

public abstract class AdComponentFactory {
    public abstract void initialize();

    public abstract AbstractAdController<?> createNativeAd(AdConfig.Builder builder);

    public abstract VideoAdAdapter<?> createVideoAd(AdError2.Listener listener);

    public abstract BaseAdListener<?> createFeedAd(AdEventForwarder adEventForwarder);

    public abstract BannerAdapter<?> createFullScreenAd(AdShowWrapper.MediationAdListener adListener);

    public abstract AppOpenAdHolder createSplashAd(AppOpenShowAd.AdCallback callback);

    public abstract BaseBannerAdView<?> createBannerAd(ShowAdViewBanner.BannerAdListener bannerAdListener);

    public abstract String resolvePlacementId(String placementId);

    /**
     * The default returns null, so a subclass without bidding need not override it. Callers must
     * handle a null token.
     */
    public String fetchBidToken() {
        return null;
    }

    public abstract void destroyAd();

    public abstract void pauseAd();

    public abstract void release();

    public abstract void resumeAd();
}
