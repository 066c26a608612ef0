/*
 * Snaps a CustomScrollView forward to the next item boundary and sets the slot to index plus the
 * view's half value. ScrollTask posts it when more than half an item is left over.
 */
package app.overlay;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.CustomScrollView;

import java.util.Objects;

public final class ScrollForwardStepTask implements Runnable {
    public final int remainder;
    public final ScrollTask task;
    public final int index;

    @Override
    public final void run() {
        CustomScrollView scrollView = (CustomScrollView) this.task.view;
        // For example, lastScrollX 280 with itemWidth 100 gives remainder 80 and index 2, so it
        // scrolls to 280 - 80 + 100 = 300.
        scrollView.smoothScrollTo((scrollView.lastScrollX - this.remainder) + scrollView.itemWidth, 0);
        CustomScrollView target = (CustomScrollView) this.task.view;
        target.slotCount = this.index + target.half;
        Objects.requireNonNull((CustomScrollView) this.task.view);
    }

    public ScrollForwardStepTask(ScrollTask scrollTask, int remainder, int index) {
        this.task = scrollTask;
        this.remainder = remainder;
        this.index = index;
    }
}
