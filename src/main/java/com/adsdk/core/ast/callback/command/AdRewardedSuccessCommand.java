/*
 * Reports an earned reward with the ad type and reward amount, and tells plain rewarded apart from
 * rewarded interstitial types through AstAdUtil.
 */
package com.adsdk.core.ast.callback.command;

import androidx.annotation.Keep;

import com.adsdk.core.ast.callback.AstAdUtil;

@Keep
public class AdRewardedSuccessCommand {
    public int mAdType;
    /**
     * Stored exactly as passed in; no range check is made.
     */
    public int mRewardedAmount;

    public AdRewardedSuccessCommand(int mAdType, int mRewardedAmount) {
        this.mAdType = mAdType;
        this.mRewardedAmount = mRewardedAmount;
    }

    public boolean isRewardedAdType(){
        return AstAdUtil.isRewardedAdType(mAdType);
    }

    public boolean isRewardedInterstitialAdType(){
        return AstAdUtil.isRewardedInterstitialAdType(mAdType);
    }
}
