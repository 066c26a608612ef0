package callback;

/**
 * Work that is run off the main thread.
 */
public interface RunnableCallback {
    void load();
}
