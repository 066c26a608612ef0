/*
 * Binds the items of a two-column drag board, where each row shows a title, an icon and either a
 * remove handle or an add button with its container. The icon resource id serves as the row's
 * stable id and as the view tag that ColumnViewHolder reads when add or remove is tapped. The
 * layout and view ids are resolved once in the constructor and then used both by
 * onCreateViewHolder and by ColumnViewHolder to find its views.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AttributionListener;
import app.drag.DragItemAdapter;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class ColumnItemAdapter extends DragItemAdapter {
    /**
     * Stays null until a caller sets it, and while it is null ColumnViewHolder ignores add and
     * remove taps.
     */
    public AttributionListener dragListener = null;
    public final int dragId;
    public final int layoutRes;
    public final int addId;
    public final int removeId;

    public ColumnItemAdapter() {
        
        layoutRes = R.layout.column_item;
        dragId = R.id.drag;
        addId = com.appsflyer.R.id.add;
        removeId = R.id.remove;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ColumnViewHolder columnViewHolder = (ColumnViewHolder) viewHolder;
        // The stable id is the item's icon resource, so two items with the same icon would share
        // an id.
        columnViewHolder.itemId = idAt(position);
        TextView textView = columnViewHolder.titleView;
        // The row being dragged, whose id matches placeholderId, is made INVISIBLE (4) so it keeps
        // its space; every other row is VISIBLE (0).
        columnViewHolder.itemView.setVisibility(this.placeholderId == columnViewHolder.itemId ? 4 : 0);
        columnViewHolder.itemListener = this.listener;
        textView.setText(this.items.get(position).titleRes);
        // Both buttons are tagged with the icon id, which ColumnViewHolder unboxes as the item id
        // to pass to moveItem.
        columnViewHolder.moveView.setTag(this.items.get(position).iconRes);
        columnViewHolder.dragView.setTag(this.items.get(position).iconRes);
        columnViewHolder.iconView.setImageResource(this.items.get(position).iconRes);
        // Enabled items show only the drag/remove view, while other items hide it and show the add
        // view and its container (8 = GONE, 0 = VISIBLE).
        if (this.items.get(position).enabled) {
            columnViewHolder.moveView.setVisibility(8);
            columnViewHolder.dragView.setVisibility(0);
            columnViewHolder.layoutView.setVisibility(8);
            return;
        }
        columnViewHolder.dragView.setVisibility(8);
        columnViewHolder.moveView.setVisibility(0);
        columnViewHolder.layoutView.setVisibility(0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        return new ColumnViewHolder(this, inflate, inflate.findViewById(addId), inflate.findViewById(removeId), inflate.findViewById(dragId));
    }

    @Override // app.drag.DragItemAdapter
    public final long idAt(int position) {
        // Must agree with the itemId set in onBindViewHolder, because the drag logic compares rows
        // by this id.
        return this.items.get(position).iconRes;
    }
}
