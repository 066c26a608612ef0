/*
 * Wraps a fixed object as a scoped provider whose get always returns that same stored instance.
 */
package app.di.scoped;

public final class InstanceFactory<T> implements ScopedProvider<T> {

    public final T instance;

    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return this.instance;
    }
}
