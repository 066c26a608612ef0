/*
 * Click listener that closes a ScaledAlertDialog and then forwards the same click to another
 * listener.
 */
package app.dialog;

import android.view.View;

import app.overlay.ScaledAlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final ScaledAlertDialog dialog;
    public final View.OnClickListener listener;

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the wrapped listener runs, so the listener sees it
        // already closed.
        this.dialog.dismiss();
        this.listener.onClick(view);
    }

    public DismissClickListener(ScaledAlertDialog dialog, View.OnClickListener onClickListener) {
        this.dialog = dialog;
        this.listener = onClickListener;
    }
}
