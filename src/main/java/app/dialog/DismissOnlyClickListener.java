/*
 * Click listener whose only effect is dismissing the AlertDialog given to its constructor.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissOnlyClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissOnlyClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
