package app.log;

import android.util.Log;

/**
 * Log points of the ad adapters; the messages of info and debug were stripped.
 */
public final class LogUtil {

    public static void info() {
    }

    public static void debug() {
    }

    public static void error(String tag, String message) {
        Log.e(tag == null ? "LogUtil" : tag, String.valueOf(message));
    }
}
