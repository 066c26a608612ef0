/*
 * Single-method interface that yields a value of T whenever get is called.
 */
package callback;

public interface Supplier<T> {
    T get();
}
