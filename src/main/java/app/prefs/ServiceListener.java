package app.prefs;

/**
 * A listener interface to receive changes on a service state.
 */
public interface ServiceListener {

    /**
     * The service has just started.
     */
    void onStart();

    /**
     * The service has just stopped.
     */
    void onStop();

    /**
     * It determines whether the change must be listened for.
     *
     * @return true if changes must be listened for; {@code false} otherwise
     */
    boolean isEnabled();
}
