/*
 * Caches the first result of a wrapped provider and returns it on every later get. Double-checked
 * locking makes the provider run once, even when get is called concurrently.
 */
package app.di.scoped;

import provider.ProviderSource;

public final class DoubleCheckProvider<T> implements ProviderSource<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile ProviderSource<T> provider;
    public volatile Object instance;

    public DoubleCheckProvider(ScopedProvider provider) {
        this.instance = UNINITIALIZED;
        this.provider = provider;
    }

    public static ProviderSource of(ScopedProvider delegate) {
        // Avoids wrapping twice by returning an existing DoubleCheckProvider unchanged.
        return (ProviderSource)((Object) delegate instanceof DoubleCheckProvider ? delegate : new DoubleCheckProvider<>(delegate));
    }

    @Override
    public final T get() {
        Object result = instance;
        if (result == UNINITIALIZED) synchronized (this) {
            result = instance;
            if (result == UNINITIALIZED) {
                result = provider.get();
                // Reread after the call, because a reentrant get on this thread may already have
                // stored a different value, which signals a circular dependency.
                Object unsafeInstance = instance;
                if (unsafeInstance != UNINITIALIZED && unsafeInstance != result) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + unsafeInstance + " & " + result + ". This is likely due to a circular dependency.");
                }
                instance = result;
                // The provider is released because it is never needed again once instance is set.
                provider = null;
            }
        }
        return (T) result;
    }

}
