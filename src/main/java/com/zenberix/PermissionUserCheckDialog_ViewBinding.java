/*
 * Binds the dialog's animation and image views and attaches debounced click listeners to the no,
 * close and yes views. It keeps those three views so that unbind can detach their listeners. The
 * descriptive strings passed to ViewFinder name the field or handler that each id serves.
 */
package com.zenberix;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class PermissionUserCheckDialog_ViewBinding implements Unbinder {
    public PermissionUserCheckDialog target;
    public View cancelView;
    public View closeView;
    public View confirmView;

    @UiThread
    public PermissionUserCheckDialog_ViewBinding(final PermissionUserCheckDialog permissionUserCheckDialog, View view) {
        // Kept only so unbind can clear the dialog's fields and detect a second call.
        this.target = permissionUserCheckDialog;
        permissionUserCheckDialog.mAniView = ViewFinder.findRequiredViewAsType(view, R.id.lottie_view, "field 'mAniView'", LottieAnimationView.class);
        permissionUserCheckDialog.mIvGuide = ViewFinder.findRequiredViewAsType(view, R.id.iv_guide, "field 'mIvGuide'", ImageView.class);
        View cancel = ViewFinder.findRequiredView(view, R.id.tv_no, "method 'onCancelClick'");
        this.cancelView = cancel;
        // Each listener holds the dialog, so the views keep a reference to it until unbind removes
        // the listeners.
        cancel.setOnClickListener(new CancelClickListener(permissionUserCheckDialog));
        View close = ViewFinder.findRequiredView(view, R.id.iv_close, "method 'onCloseClick'");
        this.closeView = close;
        close.setOnClickListener(new CloseClickListener(permissionUserCheckDialog));
        View confirm = ViewFinder.findRequiredView(view, R.id.tv_yes, "method 'onConfirmClick'");
        this.confirmView = confirm;
        confirm.setOnClickListener(new ConfirmClickListener(permissionUserCheckDialog));
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        PermissionUserCheckDialog permissionUserCheckDialog = this.target;
        // unbind works once: the first call nulls target, so any later call throws
        // IllegalStateException.
        if (permissionUserCheckDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        permissionUserCheckDialog.mAniView = null;
        permissionUserCheckDialog.mIvGuide = null;
        // Removing the listeners drops the references from the views to the dialog before the view
        // fields are cleared.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
