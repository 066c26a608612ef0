/*
 * Dismiss-then-forward click handling whose constructor accepts only a DialogClickListener, stored
 * as a plain View.OnClickListener and given the clicked view after dismissal.
 */
package app.dialogs;

import android.view.View;

import app.control.DialogClickListener;
import app.overlay.ScaledAlertDialog;

public final class DismissThenForwardListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final View.OnClickListener forwardListener;

    public DismissThenForwardListener(ScaledAlertDialog dialog, DialogClickListener forwardListener)
    {
        this.dialog = dialog;
        this.forwardListener = forwardListener;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        forwardListener.onClick(view);
    }
}
