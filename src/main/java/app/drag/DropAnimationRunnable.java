/*
 * Animates the drag shadow back over the list item where the drag began, then ends the drag. If no
 * view holder exists for dragStartPosition, for example because that row is not laid out, the drag
 * ends at once with no animation.
 */
package app.drag;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.DraggableRecyclerView;

public final class DropAnimationRunnable implements Runnable {
    public final DraggableRecyclerView recyclerView;

    public DropAnimationRunnable(DraggableRecyclerView draggableRecyclerView) {
        this.recyclerView = draggableRecyclerView;
    }

    @Override
    public final void run() {
        DraggableRecyclerView draggableRecyclerView = this.recyclerView;
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = draggableRecyclerView.findViewHolderForAdapterPosition(draggableRecyclerView.dragStartPosition);
        if (findViewHolderForAdapterPosition != null) {
            // Finishing any running item animation first makes the view's X and Y final before the
            // target point is computed from them.
            draggableRecyclerView.getItemAnimator().endAnimation(findViewHolderForAdapterPosition);
            DragShadow dragInfo = draggableRecyclerView.dragInfo;
            View view = findViewHolderForAdapterPosition.itemView;
            DropAnimationListener dropAnimationListener = new DropAnimationListener(this, findViewHolderForAdapterPosition);
            // The target is the item's centre in the shadow's coordinates. For example, item x 100
            // and width 200 with shadow width 240 gives 100 - 20 + 120 = 200. The integer
            // divisions truncate, so odd size differences lose half a pixel.
            float x = (view.getX() - ((float) ((dragInfo.dragView.getMeasuredWidth() - view.getMeasuredWidth()) / 2))) + ((float) (dragInfo.dragView.getMeasuredWidth() / 2));
            float y = (view.getY() - ((float) ((dragInfo.dragView.getMeasuredHeight() - view.getMeasuredHeight()) / 2))) + ((float) (dragInfo.dragView.getMeasuredHeight() / 2));
            // Animates the X and Y properties of dragInfo from its start point over 250 ms with
            // deceleration; the listener resets alpha and ends the drag.
            ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(dragInfo, PropertyValuesHolder.ofFloat("X", new float[]{dragInfo.startX, x}), PropertyValuesHolder.ofFloat("Y", new float[]{dragInfo.startY, y}));
            ofPropertyValuesHolder.setInterpolator(new DecelerateInterpolator());
            ofPropertyValuesHolder.setDuration(250L);
            ofPropertyValuesHolder.addListener(dropAnimationListener);
            ofPropertyValuesHolder.start();
            return;
        }
        DraggableRecyclerView.endDrag(draggableRecyclerView);
    }
}
