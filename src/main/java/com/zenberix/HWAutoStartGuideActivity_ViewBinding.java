/*
 * Binds HWAutoStartGuideActivity's views from a source view. The constructor fills lottie_view,
 * mTvTip1 and tv_tip1_index, then puts a debounced listener on btn_got that calls onGotClick.
 * unbind clears the three fields and the listener. A second unbind throws because target is
 * already null.
 */
package com.zenberix;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class HWAutoStartGuideActivity_ViewBinding implements Unbinder {
    public HWAutoStartGuideActivity target;

    /**
     * Kept only so unbind can remove the click listener from btn_got.
     */
    public View btnGotView;

    @UiThread
    public HWAutoStartGuideActivity_ViewBinding(final HWAutoStartGuideActivity target, View source) {
        this.target = target;


        target.lottie_view = ViewFinder.findRequiredViewAsType(source, R.id.lottie_view,"field 'lottie_view'", LottieAnimationView.class);
        target.mTvTip1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip1,"field 'mTvTip1'", TextView.class);
        target.tv_tip1_index = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip1_index,"field 'tv_tip1_index'", TextView.class);

        View view;

        view = ViewFinder.findRequiredView(source, R.id.btn_got,"method 'onGotClick'");
        btnGotView = view;
        view.setOnClickListener(new HWAutoStartGuideActivity_ViewBinding$a(target));
    }


    @Override
    @CallSuper
    public final void unbind() {


        HWAutoStartGuideActivity target = this.target;
        // target doubles as the bound flag, so the null check turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.lottie_view = null;
        target.mTvTip1 = null;
        target.tv_tip1_index = null;

        btnGotView.setOnClickListener(null);
        btnGotView = null;
    }
}
