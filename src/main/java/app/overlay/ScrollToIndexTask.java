/*
 * Smoothly scrolls a CustomScrollView so the item at index lands at the start of the range from
 * computeRange, then records index as the slot. ScrollTask posts it for taps. For example,
 * itemWidth 100, index 4 and range start 150 scroll to 250.
 */
package app.overlay;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.CustomScrollView;

import java.util.Objects;

public final class ScrollToIndexTask implements Runnable {
    public final ScrollTask task;
    public final int index;

    @Override
    public final void run() {
        CustomScrollView scrollView = (CustomScrollView) this.task.view;
        scrollView.smoothScrollTo(scrollView.itemWidth * this.index - CustomScrollView.computeRange(scrollView)[0], 0);
        ((CustomScrollView) this.task.view).slotCount = this.index;
        Objects.requireNonNull((CustomScrollView) this.task.view);
    }

    public ScrollToIndexTask(ScrollTask scrollTask, int index) {
        this.task = scrollTask;
        this.index = index;
    }
}
