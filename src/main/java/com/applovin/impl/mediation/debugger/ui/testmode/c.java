package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ConsentDismissListener;

import app.consent.ConsentManager;
import events.PurchasedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Merged click listener; kind picks the action. 1: the settings screen's GDPR row shows the
 * consent privacy options. 3: the restore dialog's OK resets the click settings; the settings
 * screens listen for PurchasedEvent, rewrite the defaults and refresh.
 */
public final class c implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                AppSettingsActivity activity = (AppSettingsActivity) target;
                ConsentManager.getInstance(activity).showPrivacyOptionsForm(activity, new ConsentDismissListener(activity));
                return;
            }
            default:
                EventBus.getDefault().post(new PurchasedEvent());
                return;
        }
    }
}
