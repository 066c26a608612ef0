/*
 * On click, shows the accessibility notice dialog and gives it an action. That action either opens
 * the accessibility settings or starts polling the service status, depending on FeatureFlags.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;

import app.dialogs.DialogFactory;
import features.FeatureFlags;

public class PermissionDialogClickListener implements View.OnClickListener {
    private final PermissionHelperActivity activity;

    public PermissionDialogClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new action is built on each click, and it captures the activity field.
        View.OnClickListener cancelAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeatureFlags.isEnabled()) {
                    activity.openAccessibilitySettings();

                } else {
                    activity.pollAccessibilityStatus();
                }
            }
        };


        DialogFactory.createAccessibilityNotTranslateDialog(activity, cancelAction).show();
    }
}
