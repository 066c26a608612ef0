/*
 * Dismiss listener that passes the fragment's current context and true to
 * AppUtils.toggleServiceView each time its dialog closes.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.content.DialogInterface;

import app.util2.AppUtils;

public final class ScriptDismissListener implements DialogInterface.OnDismissListener {
    public final ScriptFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int index = ScriptFragment.DEFAULT_INDEX;
        boolean enabled = true;
        // Uses getContext() instead of the cached activity field; it returns null once the
        // fragment has detached.
        AppUtils.toggleServiceView(this.fragment.getContext(), enabled);
    }


    public ScriptDismissListener(ScriptFragment fragment) {
        this.fragment = fragment;
    }
}
