/*
 * Defines how callers check for and record session events; a settings lookup by location returns a
 * CancelToken, and recording takes a key, value and timestamp.
 */
package app.crashlytics;

import androidx.annotation.NonNull;

import report.SessionEvent;

import app.task.CancelToken;

public interface CrashlyticsEventRecorder {
    boolean isEnabled();

    @NonNull
    CancelToken getEventSettings(@NonNull String settingsLocation);

    boolean hasEvent(@NonNull String event);

    void recordEvent(@NonNull String key, @NonNull String value, long timestamp, @NonNull SessionEvent event);
}
