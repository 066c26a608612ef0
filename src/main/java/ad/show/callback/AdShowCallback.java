/*
 * Callback contract through which ad lifecycle events are delivered. Apart from caching and
 * revenue, every method takes an int scene id, and all but the notification also carry the ad's
 * data info and its show view.
 */
package ad.show.callback;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;

import app.model2.AdConfig;

public interface AdShowCallback {
    void onAdCached(AdDataInfo adDataInfo, ShowAdView showAdView);

    void onAdClicked(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView);

    void onAdDisplayed(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView);

    /**
     * Failures carry an error code, a sub-code and a message alongside the scene, data and view.
     */
    void onAdFailed(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView, int errorCode, int subCode, String message);

    void onAdHidden(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView);

    void onAdLoaded(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView);

    void onAdNotified(int sceneId, String message);

    void onAdRevenue(AdConfig adConfig, AdDataInfo adDataInfo, ShowAdView showAdView);

    void onAdRewarded(int sceneId, AdDataInfo adDataInfo, ShowAdView showAdView, int rewardAmount);

    void onAdStatusChanged(int sceneId, String status, AdDataInfo adDataInfo, ShowAdView showAdView);
}
