/*
 * Click listener that dismisses its dialog and then hands the same clicked view to a forward
 * listener, so the follow-up action runs after dismiss() has been called.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

public final class DismissThenClickListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final View.OnClickListener forwardListener;

    public DismissThenClickListener(ScaledAlertDialog dialog, View.OnClickListener forwardListener)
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
