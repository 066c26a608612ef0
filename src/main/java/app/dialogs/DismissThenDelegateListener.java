/*
 * Dismisses the dialog first and then passes the same view to the wrapped listener; both fields
 * must be non-null by the time of a click.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

public final class DismissThenDelegateListener implements View.OnClickListener {
    public final ScaledAlertDialog dialog;
    public final View.OnClickListener listener;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        listener.onClick(view);
    }

    public DismissThenDelegateListener(ScaledAlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
}
