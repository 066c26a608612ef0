/*
 * Wraps one dialog and one click listener with no mode field, closing the dialog and then running
 * the wrapped listener.
 */
package app.dialogs;

import android.view.View;

import app.overlay.ScaledAlertDialog;

// 先关闭弹窗，再把点击事件转发给原始监听器。
public final class DismissThenForwardClickListener implements View.OnClickListener {
    /**
     * Both references are fixed at construction and neither is checked for null, so a null
     * listener throws NullPointerException on click after the dismiss has already happened.
     */
    public final ScaledAlertDialog dialog;
    public final View.OnClickListener listener;

    public DismissThenForwardClickListener(ScaledAlertDialog scaledAlertDialog, View.OnClickListener onClickListener) {
        this.dialog = scaledAlertDialog;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.listener.onClick(view);
    }
}
