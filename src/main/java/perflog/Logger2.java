package perflog;

import android.util.Log;

/**
 * The performance monitoring log.
 */
public final class Logger2 {
    public static final String TAG = "FirebasePerformance";
    private static volatile Logger2 instance;

    public static Logger2 getInstance() {
        if (instance == null) {
            synchronized (Logger2.class) {
                if (instance == null) {
                    instance = new Logger2();
                }
            }
        }
        return instance;
    }

    /** A warning whose message was stripped from the source: there is nothing to write. */
    public void warn() {
    }

    public void warn(String format, Object... args) {
        Log.w(TAG, String.format(java.util.Locale.ENGLISH, format, args));
    }
}
