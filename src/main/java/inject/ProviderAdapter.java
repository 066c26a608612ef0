/*
 * Adapts a PerfComponentProvider into a Provider of Object by passing get straight through to it,
 * so ScopedProvider can wrap it.
 */
package inject;

import app.perf.PerfComponentProvider;
import provider.ProviderSource;

public final class ProviderAdapter implements Provider<Object> {
    public final ProviderSource delegate;

    public ProviderAdapter(PerfComponentProvider delegate) {
        this.delegate = delegate;
    }

    @Override public final Object get() {
        return delegate.get();
    }

}
