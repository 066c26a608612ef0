package com.belreza.core2.base.utils;

import android.util.Log;

/** Plain logcat logging under one tag. */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String message, Throwable throwable) {
        Log.d(TAG, String.valueOf(message), throwable);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void warning(String message, Throwable throwable) {
        Log.w(TAG, String.valueOf(message), throwable);
    }
}
