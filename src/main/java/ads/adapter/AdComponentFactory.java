package ads.adapter;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import ad.runtime.AdConfig;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import ad.runtime.VideoShowAd;
import ads.AbstractAdController;
import ads.appopen.AppOpenAdHandler;
import ads.banner.BannerAdapter;
import ads.banner.config.AdBannerConfig;
import ads.feed.FeedAdCallback;
import ad.reward.RewardedAdAdapter;
import ads.reward.RewardedInterstitialAdapter;
import ads.video.VideoAdAdapter;
import ads2.InterstitialAdAdapter;
import ads.view.BannerAdView;
import app.ads.nativead.NativeAdRenderer;
import app.listener.BaseAdListener;

public final class AdComponentFactory extends ads.factory.AdComponentFactory {
    @Override
    public final BannerAdapter createFullScreenAd(AdShowWrapper.Callback showWrapperCallback) {
        return new RewardedInterstitialAdapter(showWrapperCallback);
    }

    @Override
    public final BannerAdView createBannerAd(ShowAdViewBanner.Listener bannerAdListener) {
        return new AdBannerConfig(bannerAdListener);
    }

    @Override
    public final AbstractAdController createNativeAd(AdConfig.Callback adConfigCallback) {
        return new InterstitialAdAdapter(adConfigCallback);
    }

    @Override
    public final BaseAdListener createFeedAd(FeedAdCallback feedAdCallback) {
        return new NativeAdRenderer(feedAdCallback);
    }

    @Override
    public final AppOpenAdHandler createAppOpenAd(AppOpenShowAd.Callback appOpenCallback) {
        return null;
    }

    @Override
    public final VideoAdAdapter createVideoAd(VideoShowAd.Callback videoCallback) {
        return new RewardedAdAdapter(videoCallback);
    }

    @Override
    public final String resolvePlacementId(String str) {
        return null;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onRelease() {
    }
}
