/*
 * One listener class that serves two roles, chosen by action, with target and payload cast to
 * match. With action 0, target is a ScriptFragment and payload a config name: the config is saved
 * and a confirmation toast is shown. With any other action, target is a click listener and payload
 * a ScaledAlertDialog: the click is forwarded, then the dialog is dismissed.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.view.View;
import android.widget.Toast;

import app.overlay.ScaledAlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class SaveOrDismissClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object payloadValue = payload;
        Object targetValue = target;
        // Example: new SaveOrDismissClickListener(0, fragment, "A") saves "A", while action 1 with
        // (listener, dialog) runs the listener and then closes the dialog.
        switch (action) {
            case 0:
                ScriptFragment fragment = (ScriptFragment) targetValue;
                String name = (String) payloadValue;
                fragment.configManager.saveConfig(name);
                Toast.makeText(fragment.activity, fragment.getString(R.string.str_snackbar_file_saved),
                        0).show();
                return;
            default:
                View.OnClickListener listener = (View.OnClickListener) targetValue;
                ScaledAlertDialog dialog = (ScaledAlertDialog) payloadValue;
                // The forwarded click runs before the dialog is dismissed.
                listener.onClick(view);
                dialog.dismiss();
        }
    }


    public SaveOrDismissClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
