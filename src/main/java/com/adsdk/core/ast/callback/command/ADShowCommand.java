/*
 * Describes an ad being shown, holding its type and optionally its AdView, and classifies the type
 * through AstAdUtil.
 */
package com.adsdk.core.ast.callback.command;

import androidx.annotation.Keep;

import com.adsdk.core.ast.callback.AstAdUtil;
import com.google.android.gms.ads.AdView;

@Keep
public class ADShowCommand {
    public int adType;
    /**
     * Stays null when the type-only constructor is used.
     */
    public AdView mAdView;
    public ADShowCommand(AdView adView, int adType) {
        mAdView = adView;
        this.adType = adType;

    }

    public ADShowCommand(int adType) {
        this.adType = adType;
    }

    public boolean isInterstitialAdType(){
        // Type 841 is not added here, unlike the close and load-success commands, so it counts as
        // interstitial only if AstAdUtil says so.
        return AstAdUtil.isInterstitialAdType(adType);
    }

    public boolean isBanner1001AdType(){
        return AstAdUtil.isBanner1001AdType(adType);
    }

    public boolean isRewardedAdType(){
        return AstAdUtil.isRewardedAdType(adType);
    }

    public boolean isAppOpenAdType(){
        return AstAdUtil.isAppOpenAdType(adType);
    }

}
