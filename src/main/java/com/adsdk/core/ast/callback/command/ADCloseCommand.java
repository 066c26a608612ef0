/*
 * Carries the ad type and position id of a closed ad, and classifies the type by passing it to
 * AstAdUtil.
 */
package com.adsdk.core.ast.callback.command;

import androidx.annotation.Keep;

import com.adsdk.core.ast.callback.AstAdUtil;

@Keep
public class ADCloseCommand {
    public int adType;
    public String positionId;

    public ADCloseCommand(int adType, String positionId) {
        this.adType = adType;
        this.positionId = positionId;
    }

    /**
     * Besides what AstAdUtil counts as interstitial, this also answers true for type 841, which
     * ADShowCommand's check does not do.
     */
    public boolean isInterstitialAdType(){
        return AstAdUtil.isInterstitialAdType(adType) || 841 == adType;
    }

    public boolean isBanner1001AdType(){
        return AstAdUtil.isBanner1001AdType(adType);
    }

    public boolean isAppOpenAdType(){
        return AstAdUtil.isAppOpenAdType(adType);
    }

    public boolean isRewardedAdType(){
        return AstAdUtil.isRewardedAdType(adType);
    }

    public String getPositionId(){
        return positionId;
    }
}
