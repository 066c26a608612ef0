/*
 * Confirmation dialog for the export flow, set up like OverlayDialog: app-wide window type,
 * transparent background, light dimming, the shared layout, and closing on an outside touch.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.graphics.drawable.ColorDrawable;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;

import app.base.BaseDialog;
import app.dialogs.DialogFactory;

public final class OverlayDialogAlt extends BaseDialog {

    public OverlayDialogAlt(BaseDialog.DialogBuilder dialogBuilder) {
        super(dialogBuilder);

        getWindow().setType(AutoClickerApplication.layoutParamType);

        // ColorDrawable(0) is fully transparent, so only the dialog's own layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.2f);

        DialogFactory.applyDialogLayout(this, getContext());

        setCanceledOnTouchOutside(true);
    }



    public static final int TYPE_NONE = 0;


    // Marker type for the callbacks of this dialog's buttons
    public interface BooleanCallbackAlt {
    }
}
