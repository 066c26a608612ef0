/*
 * Click handler that forwards a tap to the permission helper activity's back action, but drops the
 * tap when FastDoubleClickUtil reports it came too soon after the previous one.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;

import com.obdezo.ui.util.FastDoubleClickUtil;

public class BackPressClickListener implements View.OnClickListener {
    private final PermissionHelperActivity activity;
    public BackPressClickListener(PermissionHelperActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (!FastDoubleClickUtil.isFastDoubleClickBackpress500s()) {
            activity.onBackPressed();
        }
    }
}
