/*
 * Supplies concrete ad components for the base AdComponentFactory. Each create method passes its
 * listener or builder to one fixed implementation's constructor. resolvePlacementId matches an ad
 * style against StringConstants.entries. The lifecycle overrides have empty bodies, so pausing,
 * resuming or destroying through this factory changes nothing here.
 */
package app.ad.factory;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import appopen.AppOpenAdHolder;
import mediation.BannerAdapter;
import banner.BannerAdView;
import bannerbase.BaseBannerAdView;
import ads.factory.AdComponentFactory;
import constants.StringConstants;
import ad.show.callback2.AdEventForwarder;
import ads4.RewardedInterstitial;
import app.ads.interstitial.InterstitialAdAdapter;
import ads.AbstractAdController;
import app.listener.BaseAdListener;
import ad.nativead.NativeAdLoader;
import rewarded.RewardedAdAdapter;
import ad.runtime.AdConfig;
import ad.runtime.AdError2;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import video.VideoAdAdapter;

/**
 * 广告组件工厂类。
 */
public final class AdFactory extends AdComponentFactory {
    @Override
    public final void initialize() {

    }

    @Override
    public final void release() {

    }

    @Override
    public final void pauseAd() {

    }

    @Override
    public final void resumeAd() {

    }

    @Override
    public final void destroyAd() {

    }

    @Override
    public final BaseBannerAdView<?> createBannerAd(ShowAdViewBanner.BannerAdListener params) {
        return new BannerAdView(params);
    }

    @Override
    public final AbstractAdController<?> createNativeAd(AdConfig.Builder listener) {
        // Native requests are answered with an InterstitialAdAdapter built from the given config
        // builder.
        return new InterstitialAdAdapter(listener);
    }

    @Override
    public final BaseAdListener<?> createFeedAd(AdEventForwarder forwarder) {
        return new NativeAdLoader(forwarder);
    }

    @Override
    public final AppOpenAdHolder createSplashAd(AppOpenShowAd.AdCallback listener) {
        return new AppOpenAdHolder(listener);
    }

    @Override
    public final BannerAdapter<?> createFullScreenAd(AdShowWrapper.MediationAdListener adErrorCallback) {
        // Full-screen requests get a RewardedInterstitial; editing this mapping changes what every
        // caller of createFullScreenAd receives.
        return new RewardedInterstitial(adErrorCallback);
    }

    @Override
    public final VideoAdAdapter<?> createVideoAd(AdError2.Listener adErrorCallback) {
        return new RewardedAdAdapter(adErrorCallback);
    }



    /**
     * 遍历常量集合，检查输入字符串是否包含其中任何一个子串。
     * @param adStyle 要检查的字符串。
     * @return 若包含则返回匹配的常量，否则返回 null。
     */
    @Override
    public final String resolvePlacementId(String adStyle) {
        // 遍历所有预定义常量
        for (String prefix : StringConstants.entries) {
            // The first entry in iteration order that occurs anywhere in adStyle wins. For
            // example, with entries "ab" then "abc", the input "xabcx" returns "ab". A null
            // adStyle throws NullPointerException.
            if (adStyle.contains(prefix)) {
                return prefix;
            }
        }
        return null;
    }
}
