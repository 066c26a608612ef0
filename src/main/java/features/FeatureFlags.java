package features;

import android.os.Build;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * True from Android 10, which no longer lets an app bring its screen back from the background.
     * Permission screens then only open the system settings instead of polling to return.
     */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
