/*
 * Dismisses its dialog when the view is clicked, but ignores the click when CommonUtil reports a
 * fast double click.
 */
package com.belreza.core2.base.widget.dialog;

import android.view.View;

import com.belreza.core2.base.utils.CommonUtil;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final BaseV2Dialog dialog;

    public DismissDialogClickListener(BaseV2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        dialog.dismiss();
    }
}
