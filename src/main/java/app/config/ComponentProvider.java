/*
 * Returns the Payload supplier held by the AppComponents object given at construction, after a
 * not-null precondition check.
 */
package app.config;

import callback.Supplier;
import inject.Provider;
import payload.Payload;
import appmodule.AppComponents;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.Preconditions;

/**
 * Provides the {@link Payload} supplier held by {@link AppComponents}.
 */
public final class ComponentProvider implements Provider {

    public final Object source;

    @Override
    public Object get() {
        // The cast assumes source is an AppComponents; any other object throws ClassCastException
        // here, before the check runs.
        Supplier<Payload> payloadSupplier = ((AppComponents) this.source).payloadSupplier;
        Preconditions.checkProvidesNotNull(payloadSupplier);
        return payloadSupplier;
    }

    public ComponentProvider(Object source) {
        this.source = source;
    }
}
