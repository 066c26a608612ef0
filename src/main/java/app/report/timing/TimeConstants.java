/*
 * Holds throttle intervals in milliseconds; TIME_CONSTANT equals 10,000 ms.
 */
package app.report.timing;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {

    private static final long minIntervalMillis = TimeUnit.MINUTES.toMillis(3);

    public static final long TIME_CONSTANT = TimeUnit.SECONDS.toMillis(10);
}
