package app.overlay;

/**
 * Implemented by CurveDragView, which takes the recorder's taps and curves.
 */
public interface CurveDragCallback extends RecordPointLayoutListener {
}
