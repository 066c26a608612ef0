package provider;

/**
 * Hands out a value of T.
 */
public interface ProviderSource<T> {
    T get();
}
