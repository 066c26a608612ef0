/*
 * Callbacks for loading and showing each ad format. loadAd takes an Activity, a count and an
 * AdError2. Most show methods receive the ad type, source and placement id plus a ShowAdView.
 * Native feed and reward video also receive width, height and an extra string, while draw feed
 * takes an AdConfig instead of type, source and placement.
 */
package listener;

import android.app.Activity;
import android.content.Context;

import com.adsdk.base.main.ad.view.show.ShowAdView;

import ad.runtime.AdError2;
import app.model2.AdConfig;

public interface AdShowListener {
    void loadAd(Activity activity, int adType, int adSource, String placementId, int count, AdError2 adError);

    void showNativeFeed(Context context, int adType, int adSource, String placementId, int width, int height, String extra, ShowAdView showAdView);

    void showInterstitial(Context context, int adType, int adSource, String placementId, ShowAdView showAdView);

    void showFullScreenVideo(Context context, int adType, int adSource, String placementId, ShowAdView showAdView);

    void showDrawFeed(Context context, AdConfig adConfig, ShowAdView showAdView);

    void showRewardVideo(Context context, int adType, int adSource, String placementId, int width, int height, String extra, ShowAdView showAdView);

    void showBanner(Context context, int adType, int adSource, String placementId, ShowAdView showAdView);

    void showSplash(Context context, int adType, int adSource, String placementId, ShowAdView showAdView);

    void showExpressFeed(Context context, int adType, int adSource, String placementId, ShowAdView showAdView);
}
