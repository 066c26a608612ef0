/*
 * Click listener whose only job is to dismiss the ScaledAlertDialog it was built with; the clicked
 * view is not used.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

public final class DismissOnClickListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;

    public DismissOnClickListener(ScaledAlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
