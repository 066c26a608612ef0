/*
 * Touch interceptor for non-focusable popups that consumes a press starting outside the popup's
 * recorded width and height, and any ACTION_OUTSIDE event, so the window does not handle them.
 */
package popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener.
 */
public final class PopupTouchListener implements View.OnTouchListener {

    public final BasePopup popup;

    public PopupTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Bounds come from the popup's width and height fields, which PopupLayoutListener keeps at
        // the laid-out size; with width 200, a press at x 250 or x -1 is consumed, while x 199
        // passes through.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= popup.width) || (y < 0) || (y >= popup.height))) {
            return true;
        }
        // Presses inside the bounds and every other action except ACTION_OUTSIDE return false and
        // reach the content view normally.
        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}
