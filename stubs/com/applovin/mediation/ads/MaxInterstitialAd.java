// Stand-in for AppLovin MAX MaxInterstitialAd (loads at once; shows as a full-screen Dialog with a label and a close button).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends StandInMaxFullScreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }
}
