/*
 * Click listener that always closes the dialog, then passes the click to another listener only
 * when the given check box is ticked.
 */
package app.dialogs;

import android.view.View;
import android.widget.CheckBox;

import app.overlay.ScaledAlertDialog;

public final class DismissIfCheckedListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final CheckBox checkBox;
    public final View.OnClickListener forwardListener;

    public DismissIfCheckedListener(ScaledAlertDialog dialog, CheckBox checkBox, View.OnClickListener forwardListener)
    {
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.forwardListener = forwardListener;
    }

    @Override
    public void onClick(View view)
    {
        // Dismissal comes first and happens whatever the check box state is.
        dialog.dismiss();
        if (checkBox.isChecked())
            forwardListener.onClick(view);
    }
}
