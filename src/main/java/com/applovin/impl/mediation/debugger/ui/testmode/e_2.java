package com.applovin.impl.mediation.debugger.ui.testmode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialogs.DialogFactory;
import app.util2.AppUtils;
import events.ToggleServiceRequestEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Merged click listener; kind picks the action. 1: "start service" from the not-running notice
 * asks the home screen to start the clicker. 3: the rate-us confirmation opens the app's store
 * page. 5: a tap on a dialog's background hides the keyboard.
 */
public final class e_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                EventBus.getDefault().post(new ToggleServiceRequestEvent());
                return;
            case 3: {
                Context context = (Context) target;
                AppUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")));
                return;
            }
            default:
                DialogFactory.hideKeyboard((Context) target, view);
                return;
        }
    }
}
