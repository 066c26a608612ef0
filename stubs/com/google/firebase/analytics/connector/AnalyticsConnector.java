// Stand-in for the Firebase analytics connector component (a single plain instance; no other Firebase SDK reads it here).
package com.google.firebase.analytics.connector;

public final class AnalyticsConnector {
    private static final AnalyticsConnector INSTANCE = new AnalyticsConnector();

    private AnalyticsConnector() {
    }

    public static AnalyticsConnector getInstance() {
        return INSTANCE;
    }
}
