/*
 * Draws the background_divider drawable after each visible child of a RecyclerView and reserves
 * matching space for it. getItemOffsets and onDraw both branch on orientation. A value of 0 gives
 * a vertical strip right of each child that spans the padded height. Any other value gives a
 * horizontal strip below each child that spans the padded width. The constructor always sets
 * orientation to 1, so only the horizontal path runs.
 */
package app.drag;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.DraggableRecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    /**
     * Fixed at 1 by the only constructor.
     */
    public final int orientation;

    public DividerDecoration(DraggableRecyclerView draggableRecyclerView) {
        this.divider = draggableRecyclerView.getResources().getDrawable(R.drawable.background_divider);
        this.orientation = 1;
    }

    // Orientation 0 reserves space to the right of each item; any other value reserves space below it
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation != 0) {
            rect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount;
        View view;
        int i = 0;
        if (orientation != 0) {
            // The strip spans the width between the start and end padding, so it never draws into
            // the padding.
            int left = parent.getPaddingStart();
            int right = parent.getWidth() - parent.getPaddingEnd();
            childCount = parent.getChildCount();
            while (i < childCount) {
                view = parent.getChildAt(i);
                // The strip starts past the child's bottom margin. For example, bottom 100, margin
                // 4 and intrinsic height 2 give bounds 104 to 106.
                int top = view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
                divider.setBounds(left, top, right, divider.getIntrinsicHeight() + top);
                divider.draw(canvas);
                i++;
            }
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        childCount = parent.getChildCount();
        while (i < childCount) {
            view = parent.getChildAt(i);
            // In the vertical layout, the strip starts past the child's right margin and is as
            // wide as the drawable.
            int right2 = view.getRight() + ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin;
            divider.setBounds(right2, top, divider.getIntrinsicWidth() + right2, bottom);
            divider.draw(canvas);
            i++;
        }
    }
}
