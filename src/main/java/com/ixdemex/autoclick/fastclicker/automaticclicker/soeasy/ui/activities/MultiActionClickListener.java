/*
 * Shared click handler whose kind number, set at construction, selects both the action and the
 * type that the stored object is cast to.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.overlay.ScaledAlertDialog;

public class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public MultiActionClickListener(Object activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public void onClick(View v) {
        int i = this.kind;
        Object obj = this.activity;
        // An object of the wrong type for its kind throws ClassCastException at click time.
        switch (i) {
            case 0:
                ((AppSettingsActivity) obj).onBackPressed();
                return;
            case 1: {
                MainActivity mainActivity = (MainActivity) obj;
                // Notification permission needs a runtime request only from API 33. Because 0 is
                // PERMISSION_GRANTED, the launcher runs only while the permission is not yet
                // granted.
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    mainActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
                return;
            }
            case 2:
                ((NewPremiumSaleActivity) obj).onBackPressed();
                return;
            default:
                ((ScaledAlertDialog) obj).dismiss();
                return;
        }
    }
}
