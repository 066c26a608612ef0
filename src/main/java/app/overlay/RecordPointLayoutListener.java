package app.overlay;

/**
 * A CurveCallback that a BaseDialogView hands to its recorder.
 */
public interface RecordPointLayoutListener extends CurveCallback {
}
