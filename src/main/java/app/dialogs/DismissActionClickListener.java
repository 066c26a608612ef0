/*
 * Click listener that closes the given ScaledAlertDialog when its view is tapped.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

public final class DismissActionClickListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final int action;

    public DismissActionClickListener(ScaledAlertDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Case 0 and the default branch make the same call, so every action value just dismisses
        // the dialog.
        switch (action)
        {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
