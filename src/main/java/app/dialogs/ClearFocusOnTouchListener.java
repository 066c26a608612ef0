/*
 * Runs for every event of a touch, down, move and up alike; because the event is passed on, the
 * view's own clicks and scrolling still work.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

// 触摸时清除该视图的焦点，不消费触摸事件。
public final class ClearFocusOnTouchListener implements View.OnTouchListener {
    public ClearFocusOnTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.clearFocus();
        return false;
    }
}
