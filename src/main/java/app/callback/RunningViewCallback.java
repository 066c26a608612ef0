package app.callback;

/**
 * The overlay service that owns a RunningPointManager (ServiceRunningView).
 */
public interface RunningViewCallback {
}
