/*
 * Dismiss listener that passes ScriptFragment's cached activity and true to
 * AppUtils.toggleServiceView each time its dialog closes.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.content.DialogInterface;

import app.util2.AppUtils;

public final class ScriptCloseDismissListener implements DialogInterface.OnDismissListener {
    public final ScriptFragment fragment;

    public ScriptCloseDismissListener(ScriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal; ScriptDialogDismissListener checks pendingInit first.
        AppUtils.toggleServiceView(this.fragment.activity, true);
    }
}
