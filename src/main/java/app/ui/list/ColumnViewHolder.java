/*
 * Holds one row of the drag board and moves its item between columns when add or remove is tapped.
 * Tapping add moves the item from column 1 to the end of column 0, up to 16 items. Tapping remove
 * moves it back to the end of column 1, but column 0 must keep at least one item. Both taps go
 * through the adapter's dragListener, whose listeners field is cast to BoardView, and both show a
 * toast when the limit is hit.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AttributionListener;
import app.drag.DragViewHolder;
import com.appsflyer.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.BoardView;

public final class ColumnViewHolder extends DragViewHolder {
    public final ColumnItemAdapter adapter;
    public final TextView titleView;
    public final View dragView;
    public final View moveView;
    public final ImageView iconView;
    public final LinearLayout layoutView;

    public ColumnViewHolder(ColumnItemAdapter adapter, View view, View addView, View removeView, View handleView) {
        super(view, addView, removeView, handleView);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.text);
        // The remove view is found through removeId and the add view through addId, which are the
        // same ids the adapter uses to show or hide them.
        this.dragView = view.findViewById(adapter.removeId);
        this.moveView = view.findViewById(adapter.addId);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
        this.layoutView = (LinearLayout) view.findViewById(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.drag);
    }

    @Override // app.drag.DragViewHolder
    public final void onAddClicked(View v) {
        AttributionListener dragListener = this.adapter.dragListener;
        if (dragListener != null) {
            // The tag holds the icon resource id that the adapter set as the item's id.
            int id = (Integer) v.getTag();
            BoardView boardView = (BoardView) dragListener.listeners;

            // Counts the items in column 0, or uses 0 when there are no columns. For example, with
            // 15 items the move goes ahead, and with 16 a toast is shown instead.
            if ((boardView.columns.size() > 0 ? boardView.columns.get(0).getAdapter().getItemCount() : 0) < 16) {
                // The item leaves column 1 and is appended to column 0 at index getItemCount(),
                // its current size.
                boardView.moveItem(id, 1, 0, boardView.getColumnAdapter(0).getItemCount());
                return;
            }
            // Any toast still showing is cancelled first, so repeated taps don't stack toasts.
            Toast toast = boardView.toast;
            if (toast != null) {
                toast.cancel();
            }
            boardView.toast = Toast.makeText(boardView.getContext(),
                    com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.str_toast_customization_item_order_count_limited, 0);
            boardView.toast.show();
        }
    }

    @Override // app.drag.DragViewHolder
    public final void onRemoveClicked(View v) {
        AttributionListener dragListener = this.adapter.dragListener;
        if (dragListener != null) {
            int id = (Integer) v.getTag();
            BoardView boardView = (BoardView) dragListener.listeners;

            // Column 0 may not drop to zero items: with 1 item the toast is shown, and with 2 the
            // move goes ahead.
            if ((boardView.columns.size() > 0 ? boardView.columns.get(0).getAdapter().getItemCount() : 0) != 1) {
                // The item is appended to the end of column 1.
                boardView.moveItem(id, 0, 1, boardView.getColumnAdapter(1).getItemCount());
                return;
            }
            Toast toast = boardView.toast;
            if (toast != null) {
                toast.cancel();
            }
            boardView.toast = Toast.makeText(boardView.getContext(),
                    com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.str_toast_customization_item_order_count_needed, 1);
            boardView.toast.show();

        }
    }
}
