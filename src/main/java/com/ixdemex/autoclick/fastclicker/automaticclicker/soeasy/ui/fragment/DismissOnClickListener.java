/*
 * Wraps a click listener so that one click first dismisses the given AlertDialog and then passes
 * the same clicked view on to the wrapped listener.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int clickToken = BaseFragment.DEFAULT_FLAG;
        AlertDialog alertDialog = this.dialog;
        // The dismiss runs before the delegate, so the delegate always finds the dialog already
        // closed.
        alertDialog.dismiss();
        View.OnClickListener onClickListener = this.listener;
        onClickListener.onClick(view);
    }

    public DismissOnClickListener(AlertDialog dialog, View.OnClickListener onClickListener) {
        super();
        this.dialog = dialog;
        this.listener = onClickListener;
    }

    public final AlertDialog dialog;
    public final View.OnClickListener listener;
}
