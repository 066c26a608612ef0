package app.overlay;

/**
 * The overlay service a CurveDragView reports recorded points to (ServiceRunningView).
 */
public interface RunningViewServiceListener {
}
