/*
 * Base RecyclerView adapter over a list of ControlPanelItem entries; subclasses supply stable ids
 * through idAt. A null list counts as zero items.
 */
package app.drag;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DragItemAdapter extends RecyclerView.Adapter {
    public List<ControlPanelItem> items;
    public ReorderListener listener;
    public long placeholderId = -1;

    public DragItemAdapter() {
        // Stable ids must be enabled before any observer registers, because RecyclerView.Adapter
        // throws if setHasStableIds is called afterwards; the constructor is the earliest point.
        setHasStableIds(true);
    }

    public abstract long idAt(int position);

    @Override
    public final long getItemId(int position) {
        return idAt(position);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Linear scan that returns the first position whose id matches, or -1 if none does; it calls
     * idAt once per item checked.
     */
    public final int indexOfId(long id) {
        int len = getItemCount();

        for (int i = 0; i < len; ++i) {
            if (id == idAt(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((DragViewHolder) holder).attachedView = null;
    }
}
