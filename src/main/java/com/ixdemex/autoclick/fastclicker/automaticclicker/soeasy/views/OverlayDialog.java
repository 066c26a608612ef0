/*
 * Confirmation dialog that uses the app-wide window type, a transparent background with light
 * dimming and the shared dialog layout, and closes when touched outside.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.graphics.drawable.ColorDrawable;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;

import app.base.BaseDialog;
import app.dialogs.DialogFactory;

public final class OverlayDialog extends BaseDialog {

    public OverlayDialog(BaseDialog.DialogBuilder dialogBuilder) {
        super(dialogBuilder);
        getWindow().setType(AutoClickerApplication.layoutParamType);
        // ColorDrawable(0) is fully transparent, and a dim of 0.2 leaves the content behind mostly
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.2f);
        DialogFactory.applyDialogLayout(this, getContext());
        setCanceledOnTouchOutside(true);
    }


    public static final int TYPE_NONE = 0;

    // Marker type for the callbacks of this dialog's buttons
    public interface BooleanCallback {
    }
}
