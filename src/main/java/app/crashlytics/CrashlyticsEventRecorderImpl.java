/*
 * Fronts a recorder that arrives later through a deferred provider. Queries read the current
 * delegate from an atomic reference and return a fallback while it is still null: false, or the
 * shared NO_OP token. recordEvent does not look at the delegate and hands an EventRecordTask to
 * the provider instead.
 */
package app.crashlytics;

import androidx.annotation.NonNull;

import app.task.CancelToken;

import callback.Callbacks;

import com.applovin.impl.sdk.ad.f_2;

import components.DeferredProvider;

import handlers.EventRecordTask;

import java.util.concurrent.atomic.AtomicReference;

import report.SessionEvent;

public final class CrashlyticsEventRecorderImpl implements CrashlyticsEventRecorder {
    public final Callbacks<CrashlyticsEventRecorder> provider;

    /**
     * Starts null; the queries below treat null as meaning no recorder is available yet.
     */
    public final AtomicReference<CrashlyticsEventRecorder> delegateRef;
    public static final NoOpEventSettings NO_OP = new NoOpEventSettings();

    public CrashlyticsEventRecorderImpl(Callbacks<CrashlyticsEventRecorder> provider) {
        this.provider = provider;
        this.delegateRef = new AtomicReference<CrashlyticsEventRecorder>(null);
        f_2 handler = new f_2(this);
        ((DeferredProvider) provider).subscribe(handler);
    }

    @NonNull
    @Override
    public final CancelToken getEventSettings(@NonNull String settingsLocation) {
        // Reading the reference once into a local keeps the null check and the call on the same
        // delegate, even if the reference changes between them.
        Object delegate = this.delegateRef.get();
        return delegate == null ? NO_OP : ((CrashlyticsEventRecorder)delegate).getEventSettings(settingsLocation);
    }

    @Override
    public final boolean isEnabled() {
        Object delegate = this.delegateRef.get();
        return delegate != null && ((CrashlyticsEventRecorder)delegate).isEnabled();
    }

    @Override
    public final boolean hasEvent(@NonNull String event) {
        Object delegate = this.delegateRef.get();
        return delegate != null && ((CrashlyticsEventRecorder) delegate).hasEvent(event);
    }

    @Override
    public final void recordEvent(@NonNull String key, @NonNull String value, long timestamp, @NonNull SessionEvent event) {
        // Recording never tests delegateRef; the work is handed to the provider as a task rather
        // than sent to the delegate.
        EventRecordTask task = new EventRecordTask(key, value, timestamp, event);
        ((DeferredProvider) this.provider).subscribe(task);
    }

    /**
     * Empty token returned in place of real settings while no delegate exists; one static instance
     * serves all such calls.
     */
    public static final class NoOpEventSettings implements CancelToken {
    }
}
