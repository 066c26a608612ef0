/*
 * Dismiss listener that passes true to AppUtils.toggleServiceView only while
 * ScriptFragment.pendingInit is set. Either way, it sets pendingInit back to true for the next
 * dismissal.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.util2.AppUtils;

public final class ScriptDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ScriptFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ScriptFragment scriptFragment = this.fragment;
        // ScriptNameResultTask clears this flag when a name already exists, and a false flag skips
        // the call for this one dismissal.
        if (scriptFragment.pendingInit) {
            boolean enabled = true;
            FragmentActivity activity = this.fragment.getActivity();
            AppUtils.toggleServiceView(activity, enabled);
        }

        // Reset on every dismissal, so a cleared flag suppresses at most one call.
        this.fragment.pendingInit = true;
    }

    public ScriptDialogDismissListener(ScriptFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
