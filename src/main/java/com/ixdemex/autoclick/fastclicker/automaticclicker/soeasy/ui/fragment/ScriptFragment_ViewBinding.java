/*
 * Binds eight view fields of ScriptFragment from a root view and clears them again. The
 * constructor finds each layout id with ViewFinder, checks it against the field's class, and
 * assigns it directly into the fragment. Some field names differ from their ids, such as
 * mAddConfig from add_new_config and mPermissionDeniedMsg from file_permission_denied. unbind is
 * allowed once per binding: it drops the fragment and sets each of the eight fields to null.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import util2.ViewFinder;

public class ScriptFragment_ViewBinding implements Unbinder {
    public ScriptFragment target;

    @UiThread
    public ScriptFragment_ViewBinding(final ScriptFragment scriptFragment, final View view) {
        this.target = scriptFragment;
        // Each call pairs the id, the field name string and the expected class; renaming a field
        // or changing a view type in the layout means changing the matching call here.
        scriptFragment.importConfig = ViewFinder.findViewAsType(view, R.id.tv_import_config, "field 'importConfig'", TextView.class);
        scriptFragment.mAddConfig = ViewFinder.findViewAsType(view, R.id.add_new_config, "field 'mAddConfig'", LinearLayout.class);
        scriptFragment.mAddConfigEmpty = ViewFinder.findViewAsType(view, R.id.add_new_config_empty, "field 'mAddConfigEmpty'", LinearLayout.class);
        scriptFragment.mConfigLayout = ViewFinder.findViewAsType(view, R.id.config_layout, "field 'mConfigLayout'", RelativeLayout.class);
        scriptFragment.rvConfig = ViewFinder.findViewAsType(view, R.id.rvConfig, "field 'rvConfig'", RecyclerView.class);
        scriptFragment.mEmptyView = ViewFinder.findViewAsType(view, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
        scriptFragment.mGoToSettings = ViewFinder.findViewAsType(view, R.id.go_to_settings, "field 'mGoToSettings'", TextView.class);
        scriptFragment.mPermissionDeniedMsg = ViewFinder.findViewAsType(view, R.id.file_permission_denied, "field 'mPermissionDeniedMsg'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        // Calling unbind a second time finds target null and throws IllegalStateException rather
        // than silently clearing again.
        final ScriptFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding forgets the fragment first and then nulls its fields through the local
        // reference.
        this.target = null;
        target.importConfig = null;
        target.mAddConfig = null;
        target.mAddConfigEmpty = null;
        target.mConfigLayout = null;
        target.rvConfig = null;
        target.mEmptyView = null;
        target.mGoToSettings = null;
        target.mPermissionDeniedMsg = null;
    }
}
