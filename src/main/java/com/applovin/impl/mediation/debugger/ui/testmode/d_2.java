package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.autoclick.panel.ConfigManager;
import app.dialogs.FeedbackEmailHelper;

/**
 * Merged click listener; kind picks the action. 1: the terms of service were accepted, so they are
 * not shown again and the file picker opens. 2: the rate dialog's other button sends feedback by
 * e-mail.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                ConfigManager manager = (ConfigManager) target;
                manager.clickDataListener.putShowTermsOfServiceDialog(false);
                manager.requestFileSelection();
                return;
            }
            default:
                FeedbackEmailHelper.sendFeedback((FragmentActivity) target);
                return;
        }
    }
}
