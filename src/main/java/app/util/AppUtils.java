/*
 * Static helpers for formatting a duration as minutes and seconds, switching a view's system UI
 * visibility and computing a clamped percentage.
 */
package app.util;

import android.os.Build;
import android.view.ViewGroup;

public final class AppUtils {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Minutes are total minutes and never wrap at an hour: 125000 ms gives 02:05, 3700000 ms gives
     * 61:40, and a zero or negative value gives 00:00.
     */
    public static String formatDuration(long millis) {
        StringBuilder sb = new StringBuilder();
        long minutes = millis / 60000;
        long millisInMinute = (millis % 3600000) % 60000;
        long seconds = millisInMinute / 1000;
        if (minutes >= 10) {
            sb.append(minutes);
        } else if (minutes > 0) {
            sb.append(0);
            sb.append(minutes);
        } else {
            sb.append("00");
        }
        sb.append(":");
        if (seconds >= 10) {
            sb.append(seconds);
        } else if (seconds > 0) {
            sb.append(0);
            sb.append(seconds);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    public static void setFullscreen(ViewGroup viewGroup, boolean showSystemUi) {
        if (viewGroup != null) {
            if (showSystemUi) {
                // Passing true clears all visibility flags; otherwise the flags depend on the API
                // level, and a null view group is ignored.
                viewGroup.setSystemUiVisibility(0);
            } else if (sdkVersion >= 19) {
                viewGroup.setSystemUiVisibility(3846);
            } else if (sdkVersion >= 16) {
                viewGroup.setSystemUiVisibility(5);
            } else {
                viewGroup.setSystemUiVisibility(1);
            }
        }
    }

    /**
     * With progress 30 of 200 the result is 15; a total of zero or less gives 0, and results are
     * clamped, so 250 of 200 gives 100.
     */
    public static int calculatePercent(long progress, long total) {
        int percent = 0;
        if (total > 0) {
            percent = (int) ((((double) progress) * 1.0d) / ((double) total) * 100.0d);
        }
        return Math.min(Math.max(0, percent), 100);
    }
}
