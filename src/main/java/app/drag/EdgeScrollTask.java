package app.drag;

/**
 * Keeps scrolling by (offsetX, offsetY) every 12 ms while the drag stays at an edge.
 */
public final class EdgeScrollTask implements Runnable {
    public final EdgeAutoScroller scroller;
    public final int offsetX;
    public final int offsetY;

    public EdgeScrollTask(EdgeAutoScroller scroller, int offsetX, int offsetY) {
        this.scroller = scroller;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        if (this.scroller.scrolling) {
            this.scroller.listener.scrollBy2(this.offsetX, this.offsetY);
            this.scroller.handler.postDelayed(this, 12L);
        }
    }
}
