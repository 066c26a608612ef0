// Stand-in for Firebase Analytics (nothing is sent: logged events go to an in-memory list a test can read), with the R8 names the project uses. Field b has the project type app.executor.BoundedExecutor, which EventTracker assigns and reads back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.executor.BoundedExecutor;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    /** The SDK's internal log. */
    public final Monitor a = new Monitor();
    /** Executor for the SDK's background calls; created by the caller on first use. */
    public BoundedExecutor b;

    private final List<LoggedEvent> loggedEvents = Collections.synchronizedList(new ArrayList<LoggedEvent>());

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /** logEvent(name, params): the event is kept in memory. */
    public void a(Bundle params, String name) {
        loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }

    /** The events logged so far, oldest first. */
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (params == null ? "" : " " + params);
        }
    }

    public static final class Monitor {
        Monitor() {
        }

        /** Writes a message at the given android.util.Log priority, with up to three values. */
        public void zza(int priority, String message, Object first, Object second, Object third) {
            StringBuilder line = new StringBuilder(message);
            for (Object value : new Object[]{first, second, third}) {
                if (value != null) {
                    line.append(", ").append(value);
                }
            }
            Log.println(priority, "FA", line.toString());
        }
    }
}
