/*
 * Binder that fills eight fields of a start dialog view by id when constructed. They are hour,
 * minute and second text inputs, a material-dialog button, a play text view, a check box, a
 * CustomScrollView wheel and a root frame. unbind clears the target and then nulls all eight
 * fields. Only one unbind is allowed per binder.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.afollestad.materialdialogs.internal.MDButton;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class DialogStartView_ViewBinding implements Unbinder {
    public DialogStartView target;

    @UiThread
    public DialogStartView_ViewBinding(DialogStartView dialogStartView, View view) {
        this.target = dialogStartView;
        this.target.hours = ViewFinder.findRequiredViewAsType(view, R.id.hours, "field 'hours'", EditText.class);
        // The done button is taken from the dialog library's default negative button id.
        this.target.mDoneButton = ViewFinder.findRequiredViewAsType(view, R.id.buttonDefaultNegative, "field 'mDoneButton'", MDButton.class);
        this.target.mPlayButton = ViewFinder.findRequiredViewAsType(view, R.id.tvStartRun, "field 'mPlayButton'", TextView.class);
        // The check box field is bound to the teach_dialog_dont_show view.
        this.target.mShowDialogAgain = ViewFinder.findRequiredViewAsType(view, R.id.teach_dialog_dont_show, "field 'mShowDialogAgain'", CheckBox.class);
        // The wheel is the horizontal CustomScrollView picker, so the layout must declare that
        // class under wheel_view.
        this.target.mWheelView = ViewFinder.findRequiredViewAsType(view, R.id.wheel_view, "field 'mWheelView'", CustomScrollView.class);
        this.target.minutes = ViewFinder.findRequiredViewAsType(view, R.id.minutes, "field 'minutes'", EditText.class);
        this.target.seconds = ViewFinder.findRequiredViewAsType(view, R.id.seconds, "field 'seconds'", EditText.class);
        this.target.rootView = ViewFinder.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        DialogStartView dialogStartView = this.target;
        // A repeated unbind throws because target is already null.
        if (dialogStartView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, and then every bound field is nulled so the dialog holds no
        // view references.
        this.target = null;
        dialogStartView.hours = null;
        dialogStartView.mDoneButton = null;
        dialogStartView.mPlayButton = null;
        dialogStartView.mShowDialogAgain = null;
        dialogStartView.mWheelView = null;
        dialogStartView.minutes = null;
        dialogStartView.seconds = null;
        dialogStartView.rootView = null;
    }
}
