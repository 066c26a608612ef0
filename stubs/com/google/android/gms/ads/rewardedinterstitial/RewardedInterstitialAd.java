// Stand-in for Google Mobile Ads RewardedInterstitialAd (loads at once; shows as a full-screen Dialog; the reward is earned when it is closed).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;

public abstract class RewardedInterstitialAd extends StandInFullScreenAd {
    RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        deliver(adUnitId, callback, new RewardedInterstitialAd() {
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showFullScreen(activity, listener);
    }
}
