/*
 * Closes the dialog and then passes the same click view to the wrapped listener. Every mode value
 * follows this order, so the mode only picks a switch branch.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

public final class DismissAndForwardListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final ScaledAlertDialog dialog;
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = DismissAndForwardListener.this.mode;
        View.OnClickListener listener2 = listener;
        ScaledAlertDialog dialog2 = dialog;

        switch (mode) {
            default: {
                // Dismissal comes first, so the listener runs after the dialog has been asked to
                // close.
                dialog2.dismiss();
                listener2.onClick(view);
                return;
            }
            case 0: {
                dialog2.dismiss();
                listener2.onClick(view);
                return;
            }
        }
    }

    public DismissAndForwardListener(ScaledAlertDialog view, View.OnClickListener listener, int mode) {
        this.mode = mode;
        this.dialog = view;
        this.listener = listener;
    }
}
