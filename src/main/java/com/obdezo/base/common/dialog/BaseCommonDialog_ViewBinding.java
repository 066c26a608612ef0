/*
 * Fills BaseCommonDialog's three view fields by finding required views by id in the given root
 * view and clears them again on unbind. The target is kept in a field so unbind can null out
 * exactly the fields it set.
 */
package com.obdezo.base.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class BaseCommonDialog_ViewBinding implements Unbinder {
    public BaseCommonDialog target;

    @UiThread
    public BaseCommonDialog_ViewBinding(BaseCommonDialog baseCommonDialog, View view) {
        this.target = baseCommonDialog;
        // The quoted field name goes to ViewFinder along with the id and expected class for each
        // lookup.
        baseCommonDialog.mBtnCancle = ViewFinder.findRequiredViewAsType(view, R.id.btn_cancel, "field 'mBtnCancle'", Button.class);
        baseCommonDialog.mBtnConfirm = ViewFinder.findRequiredViewAsType(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        baseCommonDialog.mTxtContent = ViewFinder.findRequiredViewAsType(view, R.id.dialog_content, "field 'mTxtContent'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        BaseCommonDialog baseCommonDialog = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (baseCommonDialog != null) {
            this.target = null;
            baseCommonDialog.mBtnCancle = null;
            baseCommonDialog.mBtnConfirm = null;
            baseCommonDialog.mTxtContent = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
