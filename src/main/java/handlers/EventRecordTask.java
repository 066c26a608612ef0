package handlers;

import app.crashlytics.CrashlyticsEventRecorder;
import callback.Callbacks;
import callback.Supplier;
import report.SessionEvent;

/**
 * Records one event with the crash recorder once the recorder is available.
 */
public final class EventRecordTask implements Callbacks.ResultListener<CrashlyticsEventRecorder> {
    public final String key;
    public final String value;
    public final long timestamp;
    public final SessionEvent event;

    public EventRecordTask(String key, String value, long timestamp, SessionEvent event) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.event = event;
    }

    @Override
    public void onResult(Supplier<CrashlyticsEventRecorder> result) {
        result.get().recordEvent(key, value, timestamp, event);
    }
}
