/*
 * Binds NewModeFragment's five annotated view fields from a root view and clears them again. The
 * constructor looks up each id with ViewFinder, checks it against the field's expected class, and
 * assigns it straight into the fragment. unbind may run only once per binding: it forgets the
 * fragment and nulls the same five fields.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class NewModeFragment_ViewBinding implements Unbinder {
    public NewModeFragment target;

    @UiThread
    public NewModeFragment_ViewBinding(final NewModeFragment newModeFragment, final View view) {
        this.target = newModeFragment;
        // Each lookup pairs a layout id with the field name string and the class the field
        // expects, so a changed id or view type must be updated here along with the field.
        newModeFragment.rvMode = ViewFinder.findViewAsType(view, R.id.rvMode, "field 'rvMode'", RecyclerView.class);
        newModeFragment.swModeAntiDetection = ViewFinder.findViewAsType(view, R.id.swModeAntiDetection, "field 'swModeAntiDetection'", SwitchCompat.class);
        newModeFragment.btnSettingAntiDetection = ViewFinder.findViewAsType(view, R.id.btnSettingAntiDetection, "field 'btnSettingAntiDetection'", FrameLayout.class);
        newModeFragment.btnShowRestoreDefaults = ViewFinder.findViewAsType(view, R.id.btnShowRestoreDefaults, "field 'btnShowRestoreDefaults'", LinearLayout.class);
        newModeFragment.btnIAP = ViewFinder.findViewAsType(view, R.id.btnIAP, "field 'btnIAP'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        final NewModeFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of clearing the fields
            // again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the binding drops the fragment even though it
        // uses the local copy to null the fields.
        this.target = null;
        target.rvMode = null;
        target.swModeAntiDetection = null;
        target.btnSettingAntiDetection = null;
        target.btnShowRestoreDefaults = null;
        target.btnIAP = null;
    }
}
