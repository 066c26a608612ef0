/*
 * Connects four views of a MainActivity to that activity's fields and clears them again, using
 * ButterKnife's Unbinder contract. The constructor looks each view up in the given source view by
 * id and assigns it to the matching field; unbind later clears the fields and can be called only
 * once.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.tvTimer = ViewFinder.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.clMem = ViewFinder.findRequiredViewAsType(source, R.id.cl_mem, "field 'clMem'", ConstraintLayout.class);
        target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivClose = ViewFinder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    /**
     * The target reference is cleared first, so a second call finds it null and throws
     * IllegalStateException. The four fields are then set to null so the activity stops holding
     * references to its views.
     */
    @Override
    @CallSuper
    public final void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTimer = null;
            target.clMem = null;
            target.tvName = null;
            target.ivClose = null;
        }
    }
}
