package logging;

import android.util.Log;

/**
 * Debug-log points of the ad adapters; their messages were stripped, so only tagged details are written.
 */
public final class AdLogger {
    private static final String TAG = "AdLogger";

    private AdLogger() {
    }

    public static void debug() {
    }

    public static void reportEvent() {
    }

    public static void reportDebug() {
    }

    public static void error(String tag, String message) {
        Log.e(tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void reportDetail(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }
}
