/*
 * Keeps one static counter shared by every instance. It goes up on each call to increase, goes
 * down on decrease but never below zero, and is set back to zero by either reset.
 * isAdFormNeverShow is true only while the counter is zero.
 */
package com.adsdk.core.ast.callback;

import androidx.annotation.Keep;

import serialization.annotations.json.JsonExposed;

@Keep
public final class AdCountHelper {

    @JsonExposed
    public static final AdCountHelper instance = new AdCountHelper();

    public static int linkAdShowCount;

    public static void resetAdSuccessCount(AdCountHelper helper, int adFormat, int flags) {
        // null check on the helper
        helper.getClass();
        linkAdShowCount = 0;
    }

    public void increaseLoadAdSuccessCount() {
        linkAdShowCount++;
    }

    public void decreaseLoadAdSuccessCount() {
        linkAdShowCount--;
        if (linkAdShowCount < 0) {
            linkAdShowCount = 0;
        }
    }

    public void resetAdSuccessCount(int adFormat) {
        linkAdShowCount = 0;
    }

    public boolean isAdFormNeverShow() {
        return linkAdShowCount == 0;
    }
}
