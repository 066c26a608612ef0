/*
 * Hides the soft keyboard for the clicked view's window through DialogFactory.hideKeyboard, using
 * the context given at construction. Every mode value does the same thing, and any error is
 * swallowed inside that helper.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final Context context;
    public final int mode;

    @Override
    public final void onClick(View view) {
        int mode = HideKeyboardClickListener.this.mode;
        Context target = context;

        switch (mode) {
            default: {
                DialogFactory.hideKeyboard(target, view);
                return;
            }
            case 0: {
                DialogFactory.hideKeyboard(target, view);
                return;
            }
        }
    }

    public HideKeyboardClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
