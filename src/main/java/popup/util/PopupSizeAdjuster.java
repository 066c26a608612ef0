/*
 * Applies maximum and fixed size limits to a container and its first child, then posts a callback
 * through the container. A fixed size wins over the measured size but is still capped by the
 * maximum. A value of 0 or less disables a limit. The callback is wrapped in a CallbackRunnable,
 * so a null callback is tolerated.
 */
package popup.util;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.PositionPopupView;

public final class PopupSizeAdjuster implements Runnable {
    public final ViewGroup container;
    public final int maxWidth;
    public final int fixedWidth;
    public final int maxHeight;
    public final int fixedHeight;
    public final Runnable callback;

    @Override
    public final void run() {
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        // The container must have at least one child, or the next line throws.
        View view = this.container.getChildAt(0);
        ViewGroup.LayoutParams innerLayoutParams = view.getLayoutParams();
        int containerWidth = this.container.getMeasuredWidth();
        int maxWidthLocal = this.maxWidth;
        int fixedWidthLocal = this.fixedWidth;
        // For example, with a measured width of 1080 and a maximum of 900, the container gets 900.
        // A fixed width of 1000 then sets both views to min(1000, 900) = 900.
        if (maxWidthLocal > 0) {
            layoutParams.width = Math.min(containerWidth, maxWidthLocal);
            // -1 is MATCH_PARENT, and only a child that fills its parent inherits the capped
            // width.
            if (innerLayoutParams.width == -1) {
                innerLayoutParams.width = Math.min(containerWidth, maxWidthLocal);
            }
            if (fixedWidthLocal > 0) {
                layoutParams.width = Math.min(fixedWidthLocal, maxWidthLocal);
                innerLayoutParams.width = Math.min(fixedWidthLocal, maxWidthLocal);
            }
        } else if (fixedWidthLocal > 0) {
            layoutParams.width = fixedWidthLocal;
            innerLayoutParams.width = fixedWidthLocal;
        }
        int maxHeightLocal = this.maxHeight;
        int fixedHeightLocal = this.fixedHeight;
        if (maxHeightLocal > 0) {
            // Unlike the width, the child's height is only changed when a fixed height is given.
            layoutParams.height = Math.min(this.container.getMeasuredHeight(), maxHeightLocal);
            if (fixedHeightLocal > 0) {
                layoutParams.height = Math.min(fixedHeightLocal, maxHeightLocal);
                innerLayoutParams.height = Math.min(fixedHeightLocal, maxHeightLocal);
            }
        } else if (fixedHeightLocal > 0) {
            layoutParams.height = fixedHeightLocal;
            innerLayoutParams.height = fixedHeightLocal;
        }
        // New params are set on the child before the container, and each call requests a fresh
        // layout.
        view.setLayoutParams(innerLayoutParams);
        this.container.setLayoutParams(layoutParams);
        // Posting queues the callback behind the layout pass that these params trigger.
        this.container.post(new CallbackRunnable(this.callback));
    }

    /**
     * The callback argument is stored as a plain Runnable.
     */
    public PopupSizeAdjuster(ViewGroup viewGroup, int maxWidth, int fixedWidth, int maxHeight, int fixedHeight, PositionPopupView.a_2 callback) {
        this.container = viewGroup;
        this.maxWidth = maxWidth;
        this.fixedWidth = fixedWidth;
        this.maxHeight = maxHeight;
        this.fixedHeight = fixedHeight;
        this.callback = callback;
    }
}
