package app.volume;

/**
 * Marker of the measurement parts that follow the app's foreground state.
 */
public interface LifecycleListener {
}
