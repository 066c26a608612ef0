/*
 * Binds the save-script layout's child views into SaveScriptBaseLayout's fields and releases them
 * again. The constructor looks up each view by id under the given root and stores it in the
 * target. unbind nulls those same fields, so no code may use them after that. Each instance binds
 * one target once and can be unbound only once.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public class SaveScriptBaseLayout_ViewBinding implements Unbinder {
    /**
     * Holds the bound layout until unbind. A null value marks the bindings as already cleared.
     */
    public SaveScriptBaseLayout target;

    @UiThread
    public SaveScriptBaseLayout_ViewBinding(SaveScriptBaseLayout target, View view) {
        this.target = target;

        target.mAddConfig = Utils.findRequiredViewAsType(view, R.id.add_new_config, "field 'mAddConfig'", TextView.class);
        target.rvConfigList = Utils.findRequiredViewAsType(view, R.id.config_list, "field 'rvConfigList'", RecyclerView.class);
        target.mConfigName = Utils.findRequiredViewAsType(view, R.id.config_name, "field 'mConfigName'", EditText.class);
        target.mConfigPanel = Utils.findRequiredViewAsType(view, R.id.config_layout, "field 'mConfigPanel'", RelativeLayout.class);
        // mDoneButton is bound to the buttonDefaultNegative id rather than to an id of its own
        // name.
        target.mDoneButton = Utils.findRequiredViewAsType(view, R.id.buttonDefaultNegative, "field 'mDoneButton'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
        target.mGoToSettings = Utils.findRequiredViewAsType(view, R.id.go_to_settings, "field 'mGoToSettings'", TextView.class);
        target.mMessageView = Utils.findRequiredViewAsType(view, R.id.message, "field 'mMessageView'", TextView.class);
        target.mNewConfigBoard = Utils.findRequiredViewAsType(view, R.id.expandable, "field 'mNewConfigBoard'", FrameLayout.class);
        target.mNoPermissionView = Utils.findRequiredViewAsType(view, R.id.no_permission_view, "field 'mNoPermissionView'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", FrameLayout.class);
        target.btnRename = Utils.findRequiredViewAsType(view, R.id.btnRename, "field 'btnRename'", ImageView.class);
        target.txtLoadConfig = Utils.findRequiredViewAsType(view, R.id.txtLoadConfig, "field 'txtLoadConfig'", TextView.class);
        target.txtSave = Utils.findRequiredViewAsType(view, R.id.txtSave, "field 'txtSave'", TextView.class);
        // dotSaved and dotLoadConfig use findRequiredView, so they are plain Views and no type
        // check is made.
        target.dotSaved = Utils.findRequiredView(view, R.id.dotSaved, "field 'dotSaved'");
        target.dotLoadConfig = Utils.findRequiredView(view, R.id.dotLoadConfig, "field 'dotLoadConfig'");
        // layoutEditText is bound to the id load, not to an id of its own name.
        target.layoutEditText = Utils.findRequiredViewAsType(view, R.id.load, "field 'layoutEditText'", RelativeLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(view, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        SaveScriptBaseLayout target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling each field drops the layout's references to the bound views.
        target.mAddConfig = null;
        target.rvConfigList = null;
        target.mConfigName = null;
        target.mConfigPanel = null;
        target.mDoneButton = null;
        target.mEmptyView = null;
        target.mGoToSettings = null;
        target.mMessageView = null;
        target.mNewConfigBoard = null;
        target.mNoPermissionView = null;
        target.rootView = null;
        target.btnRename = null;
        target.txtLoadConfig = null;
        target.txtSave = null;
        target.dotSaved = null;
        target.dotLoadConfig = null;
        target.layoutEditText = null;
        target.layoutBottom = null;
        target.nestedScrollView = null;
    }
}
