package com.adsdk.core.extras.utils;

import android.util.Log;

/**
 * Error log lines of the SDK, written only while LoggerConfigConstant.isLoggedMlog is on.
 */
public final class MLogingUtils {
    public static final String TAG = "MLog";

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        if (LoggerConfigConstant.isLoggedMlog) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
