// Stand-in for Google Mobile Ads InterstitialAd (loads at once; shows as a full-screen Dialog with a label and a close button).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public abstract class InterstitialAd extends StandInFullScreenAd {
    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(adUnitId, callback, new InterstitialAd() {
        });
    }

    public void show(Activity activity) {
        showFullScreen(activity, null);
    }
}
