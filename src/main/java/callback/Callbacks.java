/*
 * Generic callback types; ResultListener receives its result wrapped in a Supplier rather than as
 * a plain value.
 */
package callback;

public interface Callbacks<T> {


    interface ResultListener<T> {
        void onResult(Supplier<T> result);
    }
}
