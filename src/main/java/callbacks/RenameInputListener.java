package callbacks;

import app.control.InputCallback;

/**
 * Takes the new name entered in the rename dialog.
 */
public interface RenameInputListener extends InputCallback {
    void onRename(String newName);

    @Override
    default void onInput(String text) {
        onRename(text);
    }
}
