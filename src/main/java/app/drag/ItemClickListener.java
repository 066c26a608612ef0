/*
 * Forwards each click to the DragViewHolder it was built for, passing the clicked view to
 * handleClick.
 */
package app.drag;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final DragViewHolder viewHolder;

    public ItemClickListener(DragViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.handleClick(view);
    }
}
