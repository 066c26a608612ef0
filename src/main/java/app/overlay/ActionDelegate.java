/*
 * Keeps a fixed CurveDragView reference as an OverlayAction implementation.
 */
package app.overlay;

public final class ActionDelegate implements OverlayAction {
    public final CurveDragView target;

    public ActionDelegate(CurveDragView target) {
        this.target = target;
    }
}
