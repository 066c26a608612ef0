package app.control;

/**
 * Receives the text entered in a name or backup dialog.
 */
public interface InputCallback {
    void onInput(String text);
}
