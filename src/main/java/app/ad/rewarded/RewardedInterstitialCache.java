/*
 * Wires rewarded interstitial ads into AdCache with PlatformShowAd candidates and takes its show
 * callback from AdConfigManager. showAd and onAdUnavailable have empty bodies.
 */
package app.ad.rewarded;

import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ads.cache.AdCache;
import ad.show.callback.AdShowCallback;
import app.adview.PlatformShowAd;
import candidate.AdCandidate;
import app.ad.listener2.AdShowListener;

/**
 * 激励插屏广告缓存
 */
public final class RewardedInterstitialCache extends AdCache<PlatformShowAd> {


    @Override
    public final AdShowCallback getCallback() {
        return AdConfigManager.getInstance().getRewardedInterstitialCacheAdListener();
    }

    @Override
    public final AdCandidate createAdView(long aSceneId, String aCodeId, String omIdShow, AdDataInfo advertiseInfo, AdShowListener adShowListener) {
        // The listener must be an AdCache.CallbackForwarder, or the cast throws
        // ClassCastException.
        return new PlatformShowAd(aSceneId, aCodeId, omIdShow, advertiseInfo, uuid,(AdCache.CallbackForwarder)adShowListener);
    }

    @Override
    public final void showAd(Context context, ShowAdView params) {
    }

    @Override
    public final void onAdUnavailable(Context context) {
    }
}
