package defaultcallback;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;

import ad.show.callback.AdShowCallback;
import app.model2.AdConfig;

/**
 * The listener of an ad format nobody listens to: it ignores every event.
 */
public final class DefaultAdShowCallback implements AdShowCallback {
    @Override
    public void onAdCached(AdDataInfo adDataInfo, ShowAdView showAdView) {
    }

    @Override
    public void onAdClicked(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView) {
    }

    @Override
    public void onAdDisplayed(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView) {
    }

    @Override
    public void onAdFailed(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView, int errorCode, int subCode, String message) {
    }

    @Override
    public void onAdHidden(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView) {
    }

    @Override
    public void onAdLoaded(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView) {
    }

    @Override
    public void onAdNotified(int sceneId, String message) {
    }

    @Override
    public void onAdRevenue(AdConfig adConfig, AdDataInfo adDataInfo, ShowAdView showAdView) {
    }

    @Override
    public void onAdRewarded(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView, int rewardAmount) {
    }

    @Override
    public void onAdStatusChanged(int sceneId, String status, AdDataInfo adDataInfo, ShowAdView showAdView) {
    }
}
