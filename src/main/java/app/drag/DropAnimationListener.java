/*
 * Finishes a drop animation. When the animator ends, it restores the dropped item to full opacity
 * and ends the drag on the owning runnable's DraggableRecyclerView.
 */
package app.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.DraggableRecyclerView;

public final class DropAnimationListener extends AnimatorListenerAdapter {
    public final DropAnimationRunnable owner;
    public final RecyclerView.ViewHolder holder;

    public DropAnimationListener(DropAnimationRunnable dropAnimationRunnable, RecyclerView.ViewHolder viewHolder) {
        this.owner = dropAnimationRunnable;
        this.holder = viewHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator also calls onAnimationEnd after a cancel, so this cleanup runs whether the
        // animation completes or is cancelled.
        this.holder.itemView.setAlpha(1.0f);
        DraggableRecyclerView.endDrag(owner.recyclerView);
    }
}
