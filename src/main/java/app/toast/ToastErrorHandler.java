package app.toast;

/**
 * Marks a handler for toasts that the window manager refused to add.
 */
public interface ToastErrorHandler {
}
