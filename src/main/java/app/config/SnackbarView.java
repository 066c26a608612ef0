package app.config;

/**
 * A screen that can show a short message for a string resource.
 */
public interface SnackbarView {
    void showSnackbar(int messageRes);
}
