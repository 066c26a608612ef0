/*
 * Memoizing provider. The first get calls the wrapped factory under a lock, stores the result and
 * drops the factory. Later gets return the stored value without locking, through double-checked
 * reads of volatile fields.
 */
package inject;

public final class ScopedProvider<T> implements Provider<T> {

    /**
     * A sentinel distinct from any real value, so a factory result of null is cached too.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value = UNINITIALIZED;

    public volatile Provider<T> factory;

    public ScopedProvider(ProviderAdapter factory) {
        this.factory = (Provider<T>) factory;
    }

    @Override public final T get() {
        // Fast path: once a value is stored, no lock is taken.
        Object resolved = value;
        if (resolved == UNINITIALIZED) {
            synchronized (this) {
                resolved = value;
                if (resolved == UNINITIALIZED) {
                    // The factory may call back into this provider on the same thread, since the
                    // lock is reentrant; if that inner call already stored a different object, the
                    // outer result is rejected below.
                    resolved = factory.get();

                    Object currentValue = value;
                    boolean initializedConcurrently = currentValue != UNINITIALIZED;
                    boolean valuesDiffer = currentValue != resolved;

                    if (initializedConcurrently && valuesDiffer) {
                        // A recursive call already stored a different value.
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentValue
                                        + " & "
                                        + resolved
                                        + ". This is likely due to a circular dependency.");
                    }

                    value = resolved;
                    // Dropping the factory lets it be collected; from here on only value is read.
                    factory = null;
                }
            }
        }
        return (T) resolved;
    }
}
