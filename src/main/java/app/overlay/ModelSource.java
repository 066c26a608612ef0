package app.overlay;

/**
 * A dialog a ModelBinder can close.
 */
public interface ModelSource {
    void dismiss();
}
