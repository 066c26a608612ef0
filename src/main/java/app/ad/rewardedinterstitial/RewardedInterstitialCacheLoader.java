/*
 * Loader for the rewarded-interstitial cache whose candidates are PlatformShowAd instances, with
 * its callback taken from the rewarded-interstitial cache listener held by AdConfigManager.
 */
package app.ad.rewardedinterstitial;

import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ad.loader.AdLoader2;

import ad.show.callback.AdShowCallback;

import app.adview.PlatformShowAd;

import app.ad.listener2.AdShowListener;

import candidate.AdCandidate;

public final class RewardedInterstitialCacheLoader extends AdLoader2<PlatformShowAd> {
    @Override
    public final void onAllFailed(Context context) {
    }

    @Override
    public final void showAd(Context context, ShowAdView showAdView) {
    }

    @Override
    public final AdShowCallback getListener() {
        return AdConfigManager.getInstance().getRewardedInterstitialCacheAdListener();
    }

    @Override
    public final AdCandidate createSource(long j, String str, String str2, AdDataInfo adDataInfo, AdShowListener adLoadListener) {
        // Each candidate gets the given load time, ids and ad data plus the loader's current
        // requestId, with null as the last argument.
        return new PlatformShowAd(j, str, str2, adDataInfo, requestId, null);
    }
}
