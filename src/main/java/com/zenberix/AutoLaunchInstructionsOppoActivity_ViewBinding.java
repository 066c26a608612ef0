/*
 * Binds AutoLaunchInstructionsOppoActivity's views from a source view. The constructor stores
 * tv_tip1 in the activity's field and puts a debounced listener on btn_got that calls onGotClick.
 * unbind clears the field and the listener. A second unbind throws because target is already null.
 */
package com.zenberix;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class AutoLaunchInstructionsOppoActivity_ViewBinding implements Unbinder {
    public AutoLaunchInstructionsOppoActivity target;

    /**
     * Kept only so unbind can remove the click listener from btn_got.
     */
    public View btnGotView;

    @UiThread
    public AutoLaunchInstructionsOppoActivity_ViewBinding(final AutoLaunchInstructionsOppoActivity target, View source) {
        this.target = target;


        target.mTvTip1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip1,"field 'mTvTip1'", TextView.class);
        View view;
        view = ViewFinder.findRequiredView(source, R.id.btn_got,"method 'onGotClick'");
        btnGotView = view;
        view.setOnClickListener(new AutoLaunchInstructionsOppoActivity_ViewBinding$a(target));
    }


    @Override
    @CallSuper
    public final void unbind() {
        AutoLaunchInstructionsOppoActivity target = this.target;
        // target doubles as the bound flag, so a repeated unbind fails here instead of clearing
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip1 = null;

        btnGotView.setOnClickListener(null);
        btnGotView = null;
    }
}
