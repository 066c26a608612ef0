/*
 * Maps each ad format that the base factory can request to a concrete adapter, and passes the
 * caller's listener straight into that adapter's constructor. Full-screen, banner, native, feed
 * and video requests each get a new instance on every call. Splash requests and placement-id
 * lookups return null. The lifecycle hooks (initialize, destroy, resume, pause, release) do
 * nothing.
 */
package ads.adapter;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import ad.runtime.AdConfig;
import ad.runtime.AdError2;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import ad.show.callback2.AdEventForwarder;
import ads.AbstractAdController;
import appopen.AppOpenAdHolder;
import mediation.BannerAdapter;
import ads.banner.config.AdBannerConfig;
import ad.reward.RewardedAdAdapter;
import ads.reward.RewardedInterstitialAdapter;
import video.VideoAdAdapter;
import ads2.InterstitialAdAdapter;
import bannerbase.BaseBannerAdView;
import app.ads.nativead.NativeAdRenderer;
import app.listener.BaseAdListener;

public final class AdComponentFactory extends ads.factory.AdComponentFactory {
    @Override
    public final BannerAdapter<?> createFullScreenAd(AdShowWrapper.MediationAdListener showWrapperCallback) {
        // A new adapter is built on every call, so the caller owns the returned instance and
        // nothing is cached here.
        return new RewardedInterstitialAdapter(showWrapperCallback);
    }

    @Override
    public final BaseBannerAdView<?> createBannerAd(ShowAdViewBanner.BannerAdListener bannerAdListener) {
        return new AdBannerConfig(bannerAdListener);
    }

    @Override
    public final AbstractAdController<?> createNativeAd(AdConfig.Builder adConfigCallback) {
        return new InterstitialAdAdapter(adConfigCallback);
    }

    @Override
    public final BaseAdListener<?> createFeedAd(AdEventForwarder feedAdCallback) {
        return new NativeAdRenderer(feedAdCallback);
    }

    @Override
    public final AppOpenAdHolder createSplashAd(AppOpenShowAd.AdCallback appOpenCallback) {
        // Returns null, so a caller asking this factory for a splash ad gets no holder and must
        // handle that case.
        return null;
    }

    @Override
    public final VideoAdAdapter<?> createVideoAd(AdError2.Listener videoCallback) {
        return new RewardedAdAdapter(videoCallback);
    }

    @Override
    public final String resolvePlacementId(String str) {
        // The argument is ignored and null comes back for every input.
        return null;
    }

    /**
     * The lifecycle hooks are empty, and the adapters created above are not tracked, so nothing
     * here is destroyed, paused or resumed.
     */
    @Override
    public final void initialize() {
    }

    @Override
    public final void destroyAd() {
    }

    @Override
    public final void resumeAd() {
    }

    @Override
    public final void pauseAd() {
    }

    @Override
    public final void release() {
    }
}
