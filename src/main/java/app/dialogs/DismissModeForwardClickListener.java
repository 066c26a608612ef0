/*
 * Wraps another click listener together with a dialog and an int mode; a click closes the dialog
 * and then hands the same clicked view to the wrapped listener.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

// 先关闭当前弹窗，再复用原始 `OnClickListener` 把动作转发给原始控件。
public final class DismissModeForwardClickListener implements View.OnClickListener {

    public final int mode;
    public final ScaledAlertDialog dialog;
    public final View.OnClickListener listener;

    public DismissModeForwardClickListener(ScaledAlertDialog scaledAlertDialog, View.OnClickListener onClickListener, int i) {
        this.mode = i;
        this.dialog = scaledAlertDialog;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // Every mode value takes the same path. Because the dismiss comes first, a null wrapped
        // listener would throw only after the dialog had already closed.
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                this.listener.onClick(view);
                break;
            default:
                this.dialog.dismiss();
                this.listener.onClick(view);
                break;
        }
    }
}
