/*
 * Receives scroll requests from EdgeAutoScroller: pixel offsets through scrollBy2, and +1, -1 or 0
 * through scrollTo.
 */
package app.drag;

public interface ScrollListener {
    void scrollBy2(int xOffset, int yOffset);

    void scrollTo(int position);
}
