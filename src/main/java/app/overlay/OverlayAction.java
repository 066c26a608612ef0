package app.overlay;

/**
 * Delegate kind used by the curve record view (see ActionDelegate).
 */
public interface OverlayAction extends IView2 {
}
