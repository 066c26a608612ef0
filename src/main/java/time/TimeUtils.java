package time;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Splits a duration in milliseconds into days, hours, minutes and seconds, each as two digits:
     * 90061000 gives {"01", "01", "01", "01"}. A negative duration counts as 0.
     */
    public static String[] splitDuration(long millis) {
        long totalSeconds = Math.max(millis, 0L) / 1000L;
        long days = totalSeconds / 86400L;
        long hours = (totalSeconds % 86400L) / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return new String[]{
                String.format(Locale.US, "%02d", days),
                String.format(Locale.US, "%02d", hours),
                String.format(Locale.US, "%02d", minutes),
                String.format(Locale.US, "%02d", seconds)
        };
    }
}
