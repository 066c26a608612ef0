/*
 * Closes the popup on the back key and consumes that key, leaving every other key to normal
 * handling.
 */
package popup;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener.
 */
public final class DismissKeyListener implements View.OnKeyListener {

    public final BasePopup popup;

    public DismissKeyListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The event action is not checked, so the key's down event already closes the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
