/*
 * Binder for the replace dialog that assigns its Cancel and OK fields by view id and nulls them on
 * unbind. The binder keeps the target only until unbind, which can be called once.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class DialogConfirmReplaceScriptView_ViewBinding implements Unbinder {
    public DialogConfirmReplaceScriptView target;

    @UiThread
    public DialogConfirmReplaceScriptView_ViewBinding(DialogConfirmReplaceScriptView dialogConfirmReplaceScriptView, View view) {
        this.target = dialogConfirmReplaceScriptView;
        // Each lookup supplies the id, a field description and the expected TextView type.
        this.target.btnCancel = ViewFinder.findRequiredViewAsType(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
        this.target.btnOk = ViewFinder.findRequiredViewAsType(view, R.id.btnOk, "field 'btnOk'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        DialogConfirmReplaceScriptView dialogConfirmReplaceScriptView = this.target;
        // Calling unbind again throws, since target was cleared by the first call.
        if (dialogConfirmReplaceScriptView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first is what makes a repeated unbind detectable.
        this.target = null;
        dialogConfirmReplaceScriptView.btnCancel = null;
        dialogConfirmReplaceScriptView.btnOk = null;
    }
}
