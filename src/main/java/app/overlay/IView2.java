package app.overlay;

/**
 * Delegate a BaseDialogView notifies on touch.
 */
public interface IView2 {
}
