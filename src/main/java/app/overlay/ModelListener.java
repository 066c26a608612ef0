package app.overlay;

/**
 * Dismiss listener type of DialogStartView (see ModelBinder).
 */
public interface ModelListener {
}
