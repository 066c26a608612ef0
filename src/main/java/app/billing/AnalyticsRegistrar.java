/*
 * Shared InstanceFactory whose create returns what
 * AnalyticsConnectorRegistrar._lambda$getComponents$0 produces for the given DependencyContainer.
 */
package app.billing;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;

public final class AnalyticsRegistrar implements InstanceFactory {
    public static final AnalyticsRegistrar instance = new AnalyticsRegistrar();
    public static boolean initialized = false;

    @Override
    public Object create(DependencyContainer container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
