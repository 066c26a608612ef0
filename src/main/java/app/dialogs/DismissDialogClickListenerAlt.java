/*
 * Holds a ScaledAlertDialog and an int mode fixed at construction, and branches on that mode each
 * time the view is clicked.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

// 点击后仅关闭当前弹窗，不触发后续业务动作。
public final class DismissDialogClickListenerAlt implements View.OnClickListener {
    public final int mode;
    public final ScaledAlertDialog dialog;

    public DismissDialogClickListenerAlt(ScaledAlertDialog scaledAlertDialog, int i) {
        this.mode = i;
        this.dialog = scaledAlertDialog;
    }

    @Override
    public void onClick(View view) {
        int i = this.mode;
        ScaledAlertDialog scaledAlertDialog = this.dialog;
        // Mode 0 and every other value take identical paths that dismiss the dialog, so the mode
        // passed to the constructor has no effect on the result.
        switch (i) {
            case 0:
                scaledAlertDialog.dismiss();
                break;
            default:
                scaledAlertDialog.dismiss();
                break;
        }
    }
}
