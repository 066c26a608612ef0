/*
 * Snaps a CustomScrollView back to the item boundary at or before its last scroll position and
 * records index + 1 as the slot. ScrollTask posts it when the leftover offset is at most half an
 * item wide.
 */
package app.overlay;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.CustomScrollView;

import java.util.Objects;

public final class ScrollBackStepTask implements Runnable {
    public final int remainder;
    public final ScrollTask task;
    public final int index;

    @Override
    public final void run() {
        CustomScrollView scrollView = (CustomScrollView) this.task.view;
        // For example, lastScrollX 250 with itemWidth 100 gives remainder 50 and index 2, so it
        // scrolls to 200 and sets slot 3.
        scrollView.smoothScrollTo(scrollView.lastScrollX - this.remainder, 0);
        ((CustomScrollView) this.task.view).slotCount = this.index + 1;
        Objects.requireNonNull((CustomScrollView) this.task.view);
    }

    public ScrollBackStepTask(ScrollTask scrollTask, int remainder, int index) {
        this.task = scrollTask;
        this.remainder = remainder;
        this.index = index;
    }
}
