package app.ad.factory;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import appopenad.AppOpenAdHolder;
import bannerad.BannerAdapter;
import bannerview.BannerAdView;
import ads.factory.AdComponentFactory;
import constants.StringConstants;
import ad.show.callback2.AdEventForwarder;
import ads4.RewardedInterstitial;
import app.ads.interstitial.InterstitialAdAdapter;
import interstitialbase.InterstitialShowAd;
import app.listener.BaseAdListener;
import ad.nativead.NativeAdLoader;
import rewarded.RewardedAdAdapter;
import runtime.AdConfig;
import ad.runtime.AdError2;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import showview.ShowAdViewImp;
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
    public final BannerAdapter createBannerAd(AdConfig.Builder params) {
        return new BannerAdView(params);
    }

    @Override
    public final InterstitialShowAd createInterstitialAd(ShowAdViewBanner.BannerAdListener listener) {
        return new InterstitialAdAdapter(listener);
    }

    @Override
    public final BaseAdListener createFeedAd(AdEventForwarder forwarder) {
        return new NativeAdLoader(forwarder);
    }

    @Override
    public final AppOpenAdHolder createSplashAd(AppOpenShowAd.AdCallback listener) {
        return new AppOpenAdHolder(listener);
    }

    @Override
    public final ShowAdViewImp createFullscreenAd(AdShowWrapper.MediationAdListener adErrorCallback) {
        return new RewardedInterstitial(adErrorCallback);
    }

    @Override
    public final VideoAdAdapter createVideoAd(AdError2.ErrorCallback adErrorCallback) {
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
            if (adStyle.contains(prefix)) {
                return prefix;
            }
        }
        return null;
    }
}
