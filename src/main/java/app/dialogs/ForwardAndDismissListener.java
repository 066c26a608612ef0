/*
 * Runs a wrapped click listener and dismisses a dialog in an order fixed by the constructor used.
 * The (listener, dialog) constructor sets mode 0, which calls the listener first and dismisses
 * afterwards. The (dialog, NavigationClickListener) constructor sets mode 1, which dismisses first
 * and then calls the listener.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NavigationClickListener;

public final class ForwardAndDismissListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final ScaledAlertDialog dialog;
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = ForwardAndDismissListener.this.mode;
        View.OnClickListener listener2 = listener;
        ScaledAlertDialog dialog2 = dialog;

        switch (mode) {
            case 0:
                // In mode 0 the listener runs while the dialog is still showing.
                listener2.onClick(view);
                dialog2.dismiss();
                return;
            default:
                dialog2.dismiss();
                listener2.onClick(view);
                return;
        }
    }

    public ForwardAndDismissListener(View.OnClickListener listener, ScaledAlertDialog dialog) {
        mode = 0;
        this.listener = listener;
        this.dialog = dialog;
    }

    public ForwardAndDismissListener(ScaledAlertDialog dialog, NavigationClickListener listener) {
        mode = 1;

        this.dialog = dialog;
        this.listener = listener;
    }
}
