/*
 * Shared click handler. Kind 0 shows a notice dialog on the settings screen with a do-nothing
 * action; any other kind asks a script fragment's activity for storage access.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;

import app.dialogs.DialogFactory;
import app.util2.AppUtils;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;
    public StoragePermissionClickListener(Object activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public void onClick(View v) {
        int i = this.kind;
        Object obj = this.activity;
        switch (i) {
            case 0:
                DialogFactory.createNoticeDialog((AppSettingsActivity) obj, new EmptySettingsClickListener()).show();
                return;
            default: {
                Fragment fragment = (ScriptFragment) obj;
                // The rationale check is true only after an earlier denial that the user can still
                // reverse. Otherwise the app details screen opens so that access can be granted
                // there. Request code 12 is the code the permission result callback receives.
                if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
                } else {
                    AppUtils.openAppDetails(fragment.getContext());
                }
                return;
            }
        }
    }
}
