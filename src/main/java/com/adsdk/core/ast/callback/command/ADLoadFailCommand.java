/*
 * Records the numeric ad type of a failed load so listeners can ask, through AstAdUtil, whether it
 * was a rewarded or an app-open ad.
 */
package com.adsdk.core.ast.callback.command;

import androidx.annotation.Keep;

import com.adsdk.core.ast.callback.AstAdUtil;

@Keep
public class ADLoadFailCommand {
    public int type;

    public ADLoadFailCommand(int type, String source) {
        this.type = type;
    }

    public boolean isRewardedAdType(){
        return AstAdUtil.isRewardedAdType(type);
    }

    public boolean isAppOpenAdType(){
        return AstAdUtil.isAppOpenAdType(type);
    }
}
