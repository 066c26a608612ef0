/*
 * Binds AutostartAuthorizationReminderActivity's views from a source view. The constructor fills
 * mLayoutRemind and mTvContent, then sets debounced listeners: layout_main and iv_close call
 * close, and layout_remind_bottom calls toOpenSetting. Every lookup uses ViewFinder's
 * required-view calls, each with a text naming the field or method it serves. unbind undoes all of
 * this once, and a second call throws.
 */
package com.zenberix;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class AutostartAuthorizationReminderActivity_ViewBinding implements Unbinder {
    public AutostartAuthorizationReminderActivity target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    public View layoutMainView;
    public View closeView;
    public View remindBottomView;

    @UiThread
    public AutostartAuthorizationReminderActivity_ViewBinding(final AutostartAuthorizationReminderActivity target, View source) {
        this.target = target;


        target.mLayoutRemind = ViewFinder.findRequiredView(source, R.id.layout_remind,"field 'mLayoutRemind'");
        target.mTvContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_content,"field 'mTvContent'", TextView.class);

        View view;

        // The same local variable is reused for each clickable view, and each view gets its own
        // listener instance.
        view = ViewFinder.findRequiredView(source, R.id.layout_main,"method 'close'");
        layoutMainView = view;
        view.setOnClickListener(new AutostartAuthorizationReminderActivity_ViewBinding$a(target));

        view = ViewFinder.findRequiredView(source, R.id.iv_close,"method 'close'");
        closeView = view;
        view.setOnClickListener(new AutostartAuthorizationReminderActivity_ViewBinding$b(target));

        view = ViewFinder.findRequiredView(source, R.id.layout_remind_bottom,"method 'toOpenSetting'");
        remindBottomView = view;
        view.setOnClickListener(new AutostartAuthorizationReminderActivity_ViewBinding$c(target));
    }


    @Override
    @CallSuper
    public final void unbind() {


        AutostartAuthorizationReminderActivity target = this.target;
        // target doubles as the bound flag, and nulling it makes a repeated unbind throw instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // With mLayoutRemind set to null, a later close returns early instead of animating a view
        // that is gone.
        target.mLayoutRemind = null;
        target.mTvContent = null;

        layoutMainView.setOnClickListener(null);
        layoutMainView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        remindBottomView.setOnClickListener(null);
        remindBottomView = null;
    }
}
