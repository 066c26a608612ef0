package app.crashlytics;

import callback.Callbacks;

import connector.EventConnector;

/**
 * Holds the EventConnector callbacks, set once at construction.
 */
public final class CrashlyticsProviderHolder {

    public final Callbacks<EventConnector> provider;

    public CrashlyticsProviderHolder(Callbacks<EventConnector> provider) {
        this.provider = provider;
    }
}
