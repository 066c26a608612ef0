/*
 * Callbacks a consumer implements to hear an ad's lifecycle, from bid result and display through
 * clicks and rewards to close and destroy. Most of them receive the AdDataInfo and ShowAdView
 * involved.
 */
package app.ad.listener2;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;

import app.model2.AdConfig;
import ad.runtime.AdError2;

public interface AdShowListener {

    void onAdShown(int positionid, AdDataInfo adInfo, ShowAdView ad);

    void onBidResult(AdConfig adConfig, AdDataInfo adInfo, ShowAdView ad);


    void onAdError(int adType, AdDataInfo adInfo, ShowAdView ad, int code, int adSource, String msg);

    void onAdClosed(int positionid, AdDataInfo adInfo, ShowAdView ad);

    void onAdRewarded(int positionid, AdDataInfo adInfo, ShowAdView ad);

    void onAdClicked(int positionid, AdDataInfo adInfo, ShowAdView ad);

    void onAdImpression(AdDataInfo adInfo, ShowAdView ad);


    void onAdTimeout(int positionid);

    /**
     * Unlike the other callbacks, a preload outcome carries an AdError2 rather than a code and
     * message.
     */
    void onAdPreloaded(int adSource, AdDataInfo adInfo, AdError2 error2, int positionid);

    void onAdDestroyed(AdDataInfo adInfo);
}
