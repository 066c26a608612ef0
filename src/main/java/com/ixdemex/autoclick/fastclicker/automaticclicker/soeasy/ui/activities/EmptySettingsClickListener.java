/*
 * Do-nothing listener, passed as the notice dialog's action in StoragePermissionClickListener.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;

public class EmptySettingsClickListener implements View.OnClickListener {

    // Does nothing on click.
    @Override
    public void onClick(View v) {
    }
}
