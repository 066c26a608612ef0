/*
 * Click listener for the allow button of the storage permission dialog: it closes the dialog and
 * opens the app's permission settings for the given activity.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util2.AppUtils;

public final class PermissionClickListener implements View.OnClickListener {
    public final BaseDialogActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // Any exception from either step is printed, not thrown; if dismiss throws, the settings
        // are not opened.
        try {
            this.dialog.dismiss();
            AppUtils.openPermissionSettings(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PermissionClickListener(BaseDialogActivity baseDialogActivity, AlertDialog alertDialog) {
        this.activity = baseDialogActivity;
        this.dialog = alertDialog;
    }
}
