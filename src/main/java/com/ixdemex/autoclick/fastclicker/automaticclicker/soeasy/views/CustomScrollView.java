/*
 * Horizontal picker that lays its items out in one horizontal LinearLayout container. Every scroll
 * change recolors the item nearest the new offset. When the finger lifts, the scroll position is
 * saved and ScrollTask is posted after a 50 ms delay. Flings are slowed to a third of their
 * velocity. The background is always replaced by a rounded-rectangle drawable whose corner size is
 * derived from the view height.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import java.util.ArrayList;

import app.overlay.RoundedRectDrawable;
import app.overlay.ScrollToRunnable;
import app.overlay.ScrollTask;

public class CustomScrollView extends HorizontalScrollView {
    /**
     * Milliseconds between ACTION_UP and running scrollTask.
     */
    public final int settleDelay = 50;
    public final Context context;
    public final LinearLayout container;
    public final ScrollTask scrollTask;
    /**
     * Must be nonzero before any scroll change arrives, because setTextColor divides by it.
     */
    public int itemWidth = 0;
    public int visibleCount;
    public boolean dragging;
    public float touchSlop;
    public int downX;
    public int currentX;
    public ArrayList items;
    public int slotCount = 1;
    /**
     * Read by computeRange to place the centre slot.
     */
    public int half = 1;
    public int height;
    public Paint paint;
    public int lastScrollX;
    public int[] range;

    public CustomScrollView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        scrollTask = new ScrollTask(this, 0);
    }

    // Scroll offsets bounding the centre slot, computed once.
    public static int[] computeRange(CustomScrollView customScrollView) {
        if (customScrollView.range == null) {
            customScrollView.range = new int[2];
            customScrollView.range[0] = (customScrollView.half - 1) * customScrollView.itemWidth;
            customScrollView.range[1] = (customScrollView.half) * customScrollView.itemWidth;
        }
        return customScrollView.range;
    }

    @Override
    public final void fling(int velocityX) {
        // A velocity of 3000 px/s is passed on as 1000.
        super.fling(velocityX / 3);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l is the new horizontal offset in pixels.
        setTextColor(l);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        // The argument is ignored by the override below, so this rebuilds the rounded background
        // for the new height.
        setBackgroundDrawable(null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        currentX = (int) event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved touchSlop pixels from downX, dragging stays true until
                // the next ACTION_DOWN.
                if (dragging || Math.abs(currentX - downX) >= this.touchSlop) {
                    dragging = true;
                    break;
                } else {
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_UP:
                // The offset is saved before the delayed task runs so that it can compare against
                // where the finger released.
                lastScrollX = getScrollX();
                postDelayed(scrollTask, settleDelay);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Falls back to the container's height when no size has been reported yet.
        if (height == 0) {
            height = container.getHeight();
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(getResources().getColor(R.color.color_title));
            // The stroke is about one density-independent pixel: a density of 2.625 gives (int)
            // 3.125 = 3.
            paint.setStrokeWidth((int) (context.getResources().getDisplayMetrics().density + 0.5f));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
        }
        // The passed drawable is always discarded; a height of 160 gives a corner value of 20.
        super.setBackgroundDrawable(new RoundedRectDrawable(this, height / 8));
    }

    public void setPointCount(int pointCount) {
        // Stores one more slot than points; getPointCount subtracts it back.
        slotCount = pointCount + 1;
        // Posting defers the scroll until the view's queued layout work has run.
        post(new ScrollToRunnable(this, pointCount));
    }

    // Highlights the item nearest to the given scroll offset.
    public void setTextColor(int position) {
        // Offset 250 with itemWidth 100 gives i 2 and remainder 50, which is not over half, so
        // child 3 is red; offset 260 gives child 4.
        int i = position / itemWidth;
        int odd = position % itemWidth;
        // Child indices are one ahead of whole item widths, so offset 0 highlights child 1.
        position = i + 1;
        if (odd != 0 && odd > itemWidth / 2) {
            position = i + 2;
        }
        int count = this.container.getChildCount();
        for (i = 0; i < count; i++) {
            LinearLayout parent = (LinearLayout) this.container.getChildAt(i);
            // Stops at the first missing child, leaving later children unchanged.
            if (parent == null) {
                return;
            }
            // Each child must be a LinearLayout whose first child is the TextView.
            TextView child = (TextView) parent.getChildAt(0);
            if (child != null) {
                child.setTextColor(this.context.getResources().getColor(position == i ? R.color.red : R.color.color_title));
            }
        }
    }

    public int getPointCount() {
        return slotCount - 1;
    }

    public void setSize(int size) {
        half = size;
    }
}
