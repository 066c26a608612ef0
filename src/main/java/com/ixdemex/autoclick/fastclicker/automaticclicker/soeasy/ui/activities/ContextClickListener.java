/*
 * One click handler shared by several buttons, which picks its action from the kind number fixed
 * at construction.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Context;
import android.view.View;

import app.dialogs.DialogFactory;

public class ContextClickListener implements View.OnClickListener {
    public final int kind;
    public final Context activity;
    public ContextClickListener(Context activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public void onClick(View v) {
        int i = this.kind;
        Context context = this.activity;
        // Kind 0 needs the context to be an AppSettingsActivity, or the cast throws
        // ClassCastException, and it shows a confirm dialog. Every other kind only hides the soft
        // keyboard for the tapped view.
        switch (i) {
            case 0: {
                AppSettingsActivity settingsActivity = (AppSettingsActivity) context;
                DialogFactory.createConfirmDialog(settingsActivity, new com.applovin.impl.mediation.debugger.ui.testmode.e_2(settingsActivity, 3)).show();
                return;
            }
            default:
                DialogFactory.hideKeyboard(context, v);
                return;
        }
    }
}
