package com.obdezo.ui;

import android.text.TextUtils;

/** App-wide ad state: whether a full-screen ad is on screen, and whether ads are blocked. */
public final class AdStateHolder {

    /** Set while an interstitial, app-open or rewarded ad is showing (BaseActivity keeps it in sync). */
    public static boolean isFullScreenAdShowing;

    /** When set, the splash screen does not move on by itself. */
    public static boolean adBlocked;

    /** Hands back {@code text}; throws IllegalArgumentException with {@code message} when it is empty. */
    public static String checkNotEmpty(String text, String message) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
        return text;
    }
}
