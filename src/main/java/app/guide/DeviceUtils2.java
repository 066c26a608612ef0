/*
 * Static helpers that read the device brand and screen size. The vendor checks compare a
 * lowercased brand, with all whitespace removed, against fixed substrings.
 */
package app.guide;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.belreza.core2.base.utils.LoggerUtils;

public final class DeviceUtils2 {
    public static String getBrand() {
        String str = Build.BRAND;
        // The regex removes every whitespace character, so a brand of "Redmi Note" becomes
        // "RedmiNote"; a null brand yields an empty string.
        return str != null ? str.trim().replaceAll("\\s*", "") : "";
    }

    /**
     * A null context falls back to the system resources; any failure returns 480.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            try {
                return Resources.getSystem().getDisplayMetrics().heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
                return 480;
            }
        } else {
            try {
                return context.getResources().getDisplayMetrics().heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
                return 480;
            }
        }
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            try {
                return Resources.getSystem().getDisplayMetrics().widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
                return 320;
            }
        } else {
            // Unlike the height lookup, this branch has no try block, so an exception here reaches
            // the caller.
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    public static boolean isHuaweiDevice() {
        // Substring matching means any brand containing "huawei" or "honor" counts.
        return getBrand().trim().toLowerCase().contains("huawei") || getBrand().trim().toLowerCase().contains("honor");
    }

    public static boolean isVivoDevice() {
        // Logs the normalized brand on every call.
        LoggerUtils.e("isVivoDevice  :" + getBrand().trim().toLowerCase());
        return getBrand().trim().toLowerCase().contains("vivo");
    }

    public static boolean isXiaomiDevice() {
        String trim = getBrand().trim().toLowerCase();
        return trim.contains("xiaomi") || trim.contains("redmi");
    }
}
