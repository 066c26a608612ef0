// Stand-in for AppLovin MAX MaxRewardedInterstitialAd (loads at once; shows as a full-screen Dialog; the reward is granted when it is closed).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public class MaxRewardedInterstitialAd extends StandInMaxFullScreenAd {
    public MaxRewardedInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.REWARDED_INTERSTITIAL);
    }
}
