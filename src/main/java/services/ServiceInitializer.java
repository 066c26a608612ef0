package services;

import android.content.Context;

import app.container.ServiceContainer;

/** Brings up the ad services (the ServiceContainer) during SDK start-up. */
public final class ServiceInitializer {

    public volatile ServiceContainer services;

    public void initialize(Context context) {
        services = ServiceContainer.Holder.instance;
    }

    public static final class Holder {
        public static final ServiceInitializer INSTANCE = new ServiceInitializer();
    }
}
