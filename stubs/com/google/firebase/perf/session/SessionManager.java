// Stand-in for Firebase Performance SessionManager (remembers that gauge collection was started; no gauges are sent).
package com.google.firebase.perf.session;

public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile boolean gaugeCollectionInitialized;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void initializeGaugeCollection() {
        gaugeCollectionInitialized = true;
    }
}
