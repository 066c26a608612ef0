/*
 * Runnable that focuses a dialog's input view and asks the input method manager to show the soft
 * keyboard for it. It reaches the system service through the builder's context.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.base.BaseDialog;

public final class ShowKeyboardTask implements Runnable {
    public final BaseDialog target;
    public final BaseDialog.DialogBuilder host;

    public ShowKeyboardTask(BaseDialog base, BaseDialog.DialogBuilder buildContext) {
        target = base;
        host = buildContext;
    }

    @Override
    public final void run() {
        BaseDialog dialog = target;
        // Focus is requested first because showSoftInput acts on a view that should already hold
        // focus.
        dialog.inputView.requestFocus();

        InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case only the focus changes.
        if (imm != null) {
            imm.showSoftInput(dialog.inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
