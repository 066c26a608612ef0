/*
 * Describes a successful ad load by its type and, when one is given, the loaded AdView, with every
 * type check passed to AstAdUtil.
 */
package com.adsdk.core.ast.callback.command;

import androidx.annotation.Keep;

import com.adsdk.core.ast.callback.AstAdUtil;
import com.google.android.gms.ads.AdView;

@Keep
public class ADLoadSuccessCommand {
    public int adType;
    /**
     * Set only by the three-argument constructor and left null by the type-only one, so readers
     * must check it before use.
     */
    public AdView mAdView;

    public ADLoadSuccessCommand(AdView adView, int adType, String positionId) {
        this.mAdView = adView;
        this.adType = adType;
    }

    public ADLoadSuccessCommand(int adType, String positionId) {
        this.adType = adType;
    }

    public boolean isInterstitialAdType(){
        // As in ADCloseCommand, type 841 also counts as interstitial here on top of AstAdUtil's
        // answer.
        return AstAdUtil.isInterstitialAdType(adType) || 841 == adType;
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

    public boolean isMixBannerNativeAdType(){
        return AstAdUtil.isMixBannerNativeAdType(adType);
    }

}
