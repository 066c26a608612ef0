/*
 * Closes the dialog it holds on click; mode 0 and every other mode run the identical dismiss call,
 * so the mode has no effect on behaviour.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final ScaledAlertDialog dialog;
    /**
     * Selects a branch only; the result is the same for any value.
     */
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = CloseDialogClickListener.this.mode;
        ScaledAlertDialog dialog2 = dialog;

        switch (mode) {
            default: {
                dialog2.dismiss();
                return;
            }
            case 0: {
                dialog2.dismiss();
                return;
            }
        }
    }

    public CloseDialogClickListener(ScaledAlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
