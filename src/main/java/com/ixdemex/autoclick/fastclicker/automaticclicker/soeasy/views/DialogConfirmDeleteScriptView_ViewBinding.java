/*
 * Binder that fills the delete dialog's two button fields by view id when constructed, and clears
 * them in unbind. A binder can be unbound once: after that it holds no target.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class DialogConfirmDeleteScriptView_ViewBinding implements Unbinder {
    public DialogConfirmDeleteScriptView target;

    @UiThread
    public DialogConfirmDeleteScriptView_ViewBinding(DialogConfirmDeleteScriptView dialogConfirmDeleteScriptView, View view) {
        this.target = dialogConfirmDeleteScriptView;
        // Each lookup pairs the id with the field description and expected TextView type.
        this.target.btnCancel = ViewFinder.findRequiredViewAsType(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
        this.target.btnOk = ViewFinder.findRequiredViewAsType(view, R.id.btnOk, "field 'btnOk'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        DialogConfirmDeleteScriptView dialogConfirmDeleteScriptView = this.target;
        // A second unbind finds target null and throws, so each binder supports only one unbind.
        if (dialogConfirmDeleteScriptView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before its fields, leaving the binder holding nothing.
        this.target = null;
        dialogConfirmDeleteScriptView.btnCancel = null;
        dialogConfirmDeleteScriptView.btnOk = null;
    }
}
