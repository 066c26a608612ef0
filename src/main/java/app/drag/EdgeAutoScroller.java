/*
 * Scrolls content while a drag sits near an edge, repeating on a Handler every 12 ms. Edges 1 and
 * 2 scroll vertically by edgeSizePx. Edges 3 and 4 scroll horizontally by the same amount when
 * edgeState is 1; otherwise they step by column through continueScroll, which reposts itself while
 * scrolling is true. The scrolling flag stops a second handleEdge call from starting a parallel
 * loop.
 */
package app.drag;

import android.content.Context;
import android.os.Handler;

public final class EdgeAutoScroller {
    public final ScrollListener listener;
    public final int edgeSizePx;
    /**
     * new Handler() binds to the constructing thread's Looper, so the scroller must be created on
     * a thread that has one.
     */
    public final Handler handler = new Handler();
    public int edgeState = 1;
    public boolean scrolling;
    public long lastScrollTime;

    public EdgeAutoScroller(Context context, ScrollListener listener) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp in pixels, truncated. For example, density 2.75 gives 22 px.
        this.edgeSizePx = (int) (density * 8.0f);
    }

    public final void continueScroll(int delta) {
        if (scrolling) {
            // Column steps are limited to one per second, and the ticks in between pass 0. The
            // first tick after lastScrollTime 0 steps at once; the next roughly 83 ticks pass 0.
            if (System.currentTimeMillis() - lastScrollTime > 1000L) {
                listener.scrollTo(delta);
                lastScrollTime = System.currentTimeMillis();
            } else {
                listener.scrollTo(0);
            }
            handler.postDelayed(new ScrollStepTask(this, delta), 12L);
        }
    }

    // i is a 1-based edge index; cases 3 and 4 step by column unless edgeState is 1
    public final void handleEdge(int i) {
        if (i == 0) {
            // throw null raises a NullPointerException, so an index of 0 fails loudly.
            throw null;
        }

        int offsetX;
        int offsetY;
        switch (i) {
            case 1:
                offsetX = 0;
                offsetY = edgeSizePx;
                break;
            case 2:
                offsetX = 0;
                offsetY = -edgeSizePx;
                break;
            case 3:
                if (edgeState != 1) {
                    if (!scrolling) {
                        scrolling = true;
                        continueScroll(1);
                    }
                    return;
                }
                offsetX = edgeSizePx;
                offsetY = 0;
                break;
            case 4:
                if (edgeState != 1) {
                    if (!scrolling) {
                        scrolling = true;
                        continueScroll(-1);
                    }
                    return;
                }
                offsetX = -edgeSizePx;
                offsetY = 0;
                break;
            default:
                return;
        }

        // Pixel scrolling starts only if no loop is running; the first step runs immediately and
        // the rest come from the posted task.
        if (!scrolling) {
            scrolling = true;
            listener.scrollBy2(offsetX, offsetY);
            handler.postDelayed(new EdgeScrollTask(this, offsetX, offsetY), 12L);
        }
    }
}
