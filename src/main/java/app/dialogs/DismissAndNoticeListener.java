/*
 * Closes the dialog on click and then acts on extra according to mode. Mode 0 forwards the click
 * to extra as a View.OnClickListener. Any other mode treats extra as a ClickDialogHelper and calls
 * putShowConfigSaveNotice(false) on its clickDataListener.
 */
package app.dialogs;

import android.view.View;

import app.dialog.ClickDialogHelper;
import app.overlay.ScaledAlertDialog;

public final class DismissAndNoticeListener implements View.OnClickListener {
    public final ScaledAlertDialog dialog;
    public final Object extra;
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = DismissAndNoticeListener.this.mode;
        ScaledAlertDialog dialog = this.dialog;
        Object extra = this.extra;

        switch (mode) {
            case 0: {
                View.OnClickListener listener = (View.OnClickListener) extra;
                dialog.dismiss();
                listener.onClick(view);
                return;
            }
            default: {
                ClickDialogHelper helper = (ClickDialogHelper) extra;
                dialog.dismiss();
                helper.clickDataListener.putShowConfigSaveNotice(false);
            }
        }
    }

    /**
     * extra is cast without checking, so its type must match the mode or onClick throws
     * ClassCastException.
     */
    public DismissAndNoticeListener(ScaledAlertDialog dialog, Object callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.extra = callback;
    }
}
