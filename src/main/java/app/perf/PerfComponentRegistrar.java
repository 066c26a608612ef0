/*
 * A single instance creator that serves two registrars, chosen by the id fixed at construction.
 */
package app.perf;

import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentLookup;
import components.InstanceCreator;

public final class PerfComponentRegistrar implements InstanceCreator {
    public final int componentId;

    public PerfComponentRegistrar(int componentId) {
        this.componentId = componentId;
    }

    @Override
    public final Object create(ComponentLookup componentContainer) {
        // Id 0 builds through the performance registrar; every other id, including negative ones,
        // goes to the sessions registrar.
        switch (componentId) {
            case 0: {
                return FirebasePerfRegistrar.a(componentContainer);
            }
            default: {
                return FirebaseSessionsRegistrar.b(componentContainer);
            }
        }
    }
}
