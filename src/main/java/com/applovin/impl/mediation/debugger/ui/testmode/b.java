package com.applovin.impl.mediation.debugger.ui.testmode;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.dialogs.DialogFactory;
import app.util2.AppUtils;

/**
 * Merged click listener; kind picks the action. 1: the troubleshooting dialog's OK opens the
 * accessibility settings, where the service can be switched off and on. 3: a tap on a dialog's
 * background hides the keyboard.
 */
public final class b implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                Context context = (Context) target;
                AppUtils.startActivitySafely(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                return;
            }
            default:
                DialogFactory.hideKeyboard((Context) target, view);
                return;
        }
    }
}
