/*
 * One 12 ms tick of EdgeAutoScroller's column scroll. It calls continueScroll with the same delta,
 * which posts the next tick while scrolling stays true.
 */
package app.drag;

public final class ScrollStepTask implements Runnable {
    public final EdgeAutoScroller scroller;
    public final int delta;

    public ScrollStepTask(EdgeAutoScroller scroller, int delta) {
        this.scroller = scroller;
        this.delta = delta;
    }

    @Override
    public final void run() {
        scroller.continueScroll(delta);
    }
}
