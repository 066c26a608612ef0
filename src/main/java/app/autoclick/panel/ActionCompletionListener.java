/*
 * Dialog view contract with one notification that an action has completed.
 */
package app.autoclick.panel;

import app.dialog.DialogView;

public interface ActionCompletionListener extends DialogView {
    void onActionCompleted();
}
