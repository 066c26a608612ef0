/*
 * Shared constants computed once when the class loads: external storage and data directory paths,
 * paths built on them, a 46dp size in pixels from the system display density, and an empty byte
 * array.
 */
package com.belreza.core2.base.modell;

import android.content.res.Resources;
import android.os.Environment;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;

@Keep
public class BaseConstants {

    /**
     * Static initializers run in textual order, so this must precede androidDataPath, which
     * concatenates it.
     */
    public static final String externalStoragePath = externalStoragePath();
    public static final String dataDirectoryPath = Environment.getDataDirectory().getPath();
    public static final String getUserPath = dataDirectoryPath + DecodeUtils.a("");
    public static final String androidDataPath = externalStoragePath + DecodeUtils.a("");

    /**
     * Rounds 46dp to pixels and substitutes 1 when rounding gives 0. Density 2.0 gives 92; density
     * 0.01 gives 0.46, which rounds to 0 and becomes 1.
     */
    public static final int dp46 = Math.round(46f * Resources.getSystem().getDisplayMetrics().density) != 0 ? Math.round(46f * Resources.getSystem().getDisplayMetrics().density) : 1;

    public static final byte[] newByteArray = new byte[0];

    // results are computed but not kept
    static {
        DecodeUtils.a("");
        Math.round(24f * Resources.getSystem().getDisplayMetrics().density);
    }

    public BaseConstants() {
    }

    /**
     * Falls back to the DecodeUtils.a result when the external storage directory cannot be read.
     * Catching Throwable keeps this lookup from aborting class loading.
     */
    public static String externalStoragePath() {
        String path;
        try {
            path = Environment.getExternalStorageDirectory().getPath();
        } catch (Throwable e) {
            path = DecodeUtils.a("");
        }
        return path;
    }
}
