package com.applovin.impl.adview;

import android.content.DialogInterface;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;

import app.util2.AppUtils;

/**
 * Merged dismiss listener; kind picks the action. 1: when the "file exists" dialog closes, the
 * overlay's service view is shown again.
 */
public final class q_2 implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public q_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1:
                AppUtils.toggleServiceView(((ScriptFragment) target).getActivity(), true);
                return;
            default:
                return;
        }
    }
}
