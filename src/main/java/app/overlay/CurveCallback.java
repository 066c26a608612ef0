package app.overlay;

/**
 * Receiver of a recorded gesture (see BaseCurveView.callback).
 */
public interface CurveCallback {
}
