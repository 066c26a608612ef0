/*
 * Runs once after the popup content's first layout: it unregisters itself, writes the laid-out
 * width and height into the popup and clears layoutPending. If the window is showing and
 * updateOnLayout is set, it recomputes the anchor-relative position from the new size with
 * calculateX and calculateY and applies it with PopupWindow.update.
 */
package popup;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BasePopup popup;

    public PopupLayoutListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later relayouts neither overwrite the size again nor move the window.
        popup.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        //更新popup的真实宽高
        popup.width = popup.getContentView().getWidth();
        popup.height = popup.getContentView().getHeight();
        popup.layoutPending = false;
        //如果popup处于显示状态，需要根据最新的宽高重新更新弹窗
        PopupWindow popupWindow = popup.popupWindow;
        if (popupWindow != null && popupWindow.isShowing() && popup.updateOnLayout) {
            int width = popup.width;
            int height = popup.height;
            View anchorView = popup.anchorView;
            if (popup.popupWindow != null) {
                // Example: xGravity 1 with a new width of 300 gives xOffset - 300, keeping the
                // popup's right edge at the anchor's left edge plus xOffset.
                int x = BasePopup.calculateX(popup.xGravity, width, popup.xOffset, anchorView);
                int y = BasePopup.calculateY(popup.yGravity, height, popup.yOffset, anchorView);
                popup.popupWindow.update(anchorView, x, y, width, height);
            }
        }
    }
}
