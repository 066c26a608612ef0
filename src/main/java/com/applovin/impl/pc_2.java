package com.applovin.impl;

import android.util.Log;

/** Debug log line used by androidx.compose.runtime.c.f(tag, message, level). */
public final class pc_2 {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
