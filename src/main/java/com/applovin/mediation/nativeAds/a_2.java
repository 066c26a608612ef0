package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.overlay.ScaledAlertDialog;
import app.util2.AppUtils;

/**
 * Merged click listener; kind picks the action. 3: the sale screen's privacy link opens the privacy
 * policy page. 6: a dialog's cancel button closes it.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                AppUtils.startActivitySafely((Context) target,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home")));
                return;
            default:
                ((ScaledAlertDialog) target).dismiss();
                return;
        }
    }
}
