package perfutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads performance monitoring switches from the app's manifest.
 */
public final class ContextUtils {
    /** False when the manifest meta-data "firebase_performance_collection_enabled" is false. */
    public static boolean isEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null || metaData.getBoolean("firebase_performance_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return true;
        }
    }
}
