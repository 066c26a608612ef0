package app.drag;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a drag column: an add and a remove button, and a handle that starts dragging the row.
 */
public abstract class DragViewHolder extends RecyclerView.ViewHolder {
    public final View addView;
    public final View removeView;
    public final View handleView;
    public long itemId;
    public ReorderListener itemListener;
    public View attachedView;

    @SuppressLint("ClickableViewAccessibility")
    public DragViewHolder(View itemView, View addView, View removeView, View handleView) {
        super(itemView);
        this.addView = addView;
        this.removeView = removeView;
        this.handleView = handleView;
        if (addView != null) {
            addView.setOnClickListener(new ItemClickListener(this));
        }
        if (removeView != null) {
            removeView.setOnClickListener(new ItemClickListener(this));
        }
        if (handleView != null) {
            handleView.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && this.itemListener != null) {
                    this.attachedView = this.itemView;
                    this.itemListener.startDrag(this.itemView, this.itemId, event.getRawX(), event.getRawY());
                    return true;
                }
                return false;
            });
        }
    }

    public final void handleClick(View view) {
        if (view == this.addView) {
            onAddClicked(view);
        } else if (view == this.removeView) {
            onRemoveClicked(view);
        }
    }

    public abstract void onAddClicked(View view);

    public abstract void onRemoveClicked(View view);
}
