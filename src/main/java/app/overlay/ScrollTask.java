/*
 * Runnable whose behavior is chosen by mode. Mode 0 handles a CustomScrollView after touch, and
 * any other mode resets a WaterfallAdLoader. For the scroll view, while dragging or while currentX
 * lies inside computeRange, it polls the scroll position until it stops moving, then posts a snap
 * task. Otherwise it treats currentX as a tap and scrolls to that item.
 */
package app.overlay;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.CustomScrollView;

import ad.loader2.WaterfallAdLoader;

public final class ScrollTask implements Runnable {
    public final int mode;
    public final Object view;

    @Override
    public final void run() {
        int currentMode = this.mode;
        Object target = this.view;
        switch (currentMode) {
            case 0:
                CustomScrollView customScrollView = (CustomScrollView) target;
                int scrollX = customScrollView.getScrollX();
                // A touch outside the computeRange bounds while not dragging is read as a tap on
                // an item.
                if (customScrollView.dragging || (customScrollView.currentX >= CustomScrollView.computeRange(customScrollView)[0] && customScrollView.currentX <= CustomScrollView.computeRange(customScrollView)[1])) {
                    int lastScrollX = customScrollView.lastScrollX;
                    // Scrolling has stopped: snap to the nearest item
                    if (lastScrollX - scrollX == 0) {
                        // For example, lastScrollX 330 with itemWidth 100 gives remainder 30 and
                        // index 3; 30 is not above 50, so it snaps back to 300.
                        int remainder = lastScrollX % customScrollView.itemWidth;
                        int index = lastScrollX / customScrollView.itemWidth;
                        if (remainder == 0) {
                            customScrollView.slotCount = index + 1;
                            return;
                        } else if (remainder > customScrollView.itemWidth / 2) {
                            customScrollView.post(new ScrollForwardStepTask(this, remainder, index));
                            return;
                        } else {
                            customScrollView.post(new ScrollBackStepTask(this, remainder, index));
                            return;
                        }
                    }
                    // Still scrolling: check again later
                    customScrollView.lastScrollX = customScrollView.getScrollX();
                    // Saving the position lets the next run detect a stop. The view's own
                    // scrollTask is reposted after settleDelay milliseconds.
                    long delay = customScrollView.settleDelay;
                    customScrollView.postDelayed(customScrollView.scrollTask, delay);
                    return;
                }
                // Tapped item from scroll offset plus touch x; for example, (300 + 150) / 100
                // gives 4.
                int tappedIndex = (customScrollView.lastScrollX + customScrollView.currentX) / customScrollView.itemWidth;
                // Ignores index 0 and indexes from items.size() - half - 1 up. For example, with
                // 10 items and half 2, only indexes 1 to 6 scroll.
                if (tappedIndex <= 0 || tappedIndex >= customScrollView.items.size() - customScrollView.half - 1) {
                    return;
                }
                customScrollView.post(new ScrollToIndexTask(this, tappedIndex));
                return;
            default:
                ((WaterfallAdLoader) target).reset();
                return;
        }
    }

    public ScrollTask(Object target, int mode) {
        this.mode = mode;
        this.view = target;
    }
}
