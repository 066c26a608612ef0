// Stand-in for Firebase AnalyticsConnectorRegistrar (its component factory lambda, called by the project's registrar).
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {
    }

    public static Object _lambda$getComponents$0(Object container) {
        return AnalyticsConnector.getInstance();
    }
}
