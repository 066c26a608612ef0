package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.board.DashboardActionHandler;
import app.config.AttributionListener;
import app.drag.BoardBinder;
import app.drag.BoardDragListener;
import app.drag.ControlPanelItem;
import app.drag.DragItemAdapter;
import app.drag.DragShadow;
import app.drag.DropAnimationRunnable;
import app.drag.ItemMoveListener;
import app.drag.SnapFlingListener;
import app.drag.ViewActionTask;
import app.ui.list.ColumnItemAdapter;

/**
 * Side-by-side columns of control-bar items: the items shown on the bar (draggable, in bar order)
 * and the hidden ones. Rows move between columns with their add / remove buttons and are reordered
 * by dragging their handle. Every change is saved and reported to the ItemMoveListener.
 */
public class BoardView extends HorizontalScrollView {

    public enum ColumnType {
        DRAGGABLE,
        NON_DRAGGABLE
    }

    public enum ColumnSnapPosition {
        LEFT,
        CENTER,
        RIGHT
    }

    public final ArrayList<DraggableRecyclerView> columns = new ArrayList<>();
    public final FrameLayout rootLayout;
    public final LinearLayout columnLayout;
    public final GestureDetector gestureDetector;
    public DragShadow dragItem;
    public ItemMoveListener itemMoveListener;
    public Toast toast;
    public ColumnSnapPosition columnSnapPosition = ColumnSnapPosition.CENTER;
    public boolean snapToColumnsWhenScrolling = true;
    public boolean snapToColumnWhenDragging = true;
    public boolean snapToColumnInLandscape;
    public int currentColumn;
    public int lastDragColumn = -1;
    public int lastDragRow = -1;
    public int dragStartColumn = -1;
    public int dragStartRow = -1;
    /** The column a drag is running in, or null. */
    public DraggableRecyclerView draggingColumn;
    public float touchOffsetX;
    public float touchOffsetY;

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rootLayout = new FrameLayout(context);
        this.columnLayout = new LinearLayout(context);
        this.columnLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.rootLayout.addView(this.columnLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(this.rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.gestureDetector = new GestureDetector(context, new SnapFlingListener(this));
        setDragItem(new DragShadow(context));
    }

    public void setSnapToColumnsWhenScrolling(boolean snap) {
        this.snapToColumnsWhenScrolling = snap;
    }

    public void setSnapToColumnWhenDragging(boolean snap) {
        this.snapToColumnWhenDragging = snap;
    }

    public void setSnapToColumnInLandscape(boolean snap) {
        this.snapToColumnInLandscape = snap;
    }

    public void setColumnSnapPosition(ColumnSnapPosition position) {
        this.columnSnapPosition = position;
    }

    public void setIControlPanelAction(ItemMoveListener listener) {
        this.itemMoveListener = listener;
    }

    public void setCustomDragItem(DragShadow dragShadow) {
        setDragItem(dragShadow != null ? dragShadow : new DragShadow(getContext()));
    }

    private void setDragItem(DragShadow dragShadow) {
        if (this.dragItem != null) {
            this.rootLayout.removeView(this.dragItem.dragView);
        }
        this.dragItem = dragShadow;
        this.rootLayout.addView(dragShadow.dragView);
        for (DraggableRecyclerView column : this.columns) {
            column.setDragItem(dragShadow);
        }
    }

    /** Width of one column: the whole width in portrait when snapping, otherwise half of it. */
    public int getColumnWidth() {
        int width = getResources().getDisplayMetrics().widthPixels;
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return portrait || !this.snapToColumnInLandscape ? width / 2 : width / 3;
    }

    public DraggableRecyclerView addColumn(ColumnType type) {
        DraggableRecyclerView column = new DraggableRecyclerView(getContext(), null);
        column.setColumnType(type);
        column.setLayoutManager(new LinearLayoutManager(getContext()));
        column.setDragItem(this.dragItem);
        column.setDragItemListener(new BoardDragListener(this, column));
        column.setDragItemCallback(new BoardBinder(this));
        column.setDragEnabled(type == ColumnType.DRAGGABLE);
        ColumnItemAdapter adapter = new ColumnItemAdapter();
        adapter.dragListener = new AttributionListener(this);
        adapter.listener = (itemView, itemId, rawX, rawY) -> startDrag(column, itemView, itemId, rawX, rawY);
        column.setAdapter(adapter);
        this.columns.add(column);
        this.columnLayout.addView(column, new LinearLayout.LayoutParams(getColumnWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        return column;
    }

    public DraggableRecyclerView getRecyclerViewAt(int column) {
        return this.columns.get(column);
    }

    public DragItemAdapter getAdapterAt(int column) {
        return this.columns.get(column).dragAdapter;
    }

    public DragItemAdapter getColumnAdapter(int column) {
        return getAdapterAt(column);
    }

    public int getColumnOfList(DraggableRecyclerView list) {
        return this.columns.indexOf(list);
    }

    /** Moves the row with id from one column to toRow of another, saves both and reports it. */
    public void moveItem(long id, int fromColumn, int toColumn, int toRow) {
        DragItemAdapter from = getAdapterAt(fromColumn);
        DragItemAdapter to = getAdapterAt(toColumn);
        int fromRow = from.indexOfId(id);
        if (fromRow < 0 || from.items == null || to.items == null) {
            return;
        }
        ControlPanelItem item = from.items.remove(fromRow);
        item.enabled = this.columns.get(toColumn).columnType != ColumnType.DRAGGABLE;
        int row = Math.min(Math.max(toRow, 0), to.items.size());
        to.items.add(row, item);
        from.notifyDataSetChanged();
        to.notifyDataSetChanged();
        getRecyclerViewAt(fromColumn).saveControlBarOrder();
        getRecyclerViewAt(toColumn).saveControlBarOrder();
        if (this.itemMoveListener != null) {
            ((DashboardActionHandler) this.itemMoveListener).sendDragMessage(fromColumn, item.type, toColumn, row);
        }
    }

    /** Starts dragging a draggable column's row; the row stays hidden while its shadow moves. */
    public void startDrag(DraggableRecyclerView column, View itemView, long itemId, float rawX, float rawY) {
        if (!column.dragEnabled || this.draggingColumn != null) {
            return;
        }
        int row = column.getChildLayoutPosition(itemView);
        if (row == DraggableRecyclerView.NO_POSITION) {
            return;
        }
        this.draggingColumn = column;
        this.dragStartColumn = this.columns.indexOf(column);
        this.dragStartRow = row;
        column.dragStartPosition = row;
        column.dragItemId = itemId;
        column.dragState = 1;
        column.dragAdapter.placeholderId = itemId;
        DragShadow shadow = this.dragItem;
        shadow.matchSize(itemView, shadow.dragView);
        shadow.onSizeMatched(itemView, shadow.dragView);
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        this.touchOffsetX = rawX - location[0];
        this.touchOffsetY = rawY - location[1];
        shadow.dragView.setVisibility(View.VISIBLE);
        updateDrag(rawX, rawY);
        column.dragAdapter.notifyDataSetChanged();
        requestDisallowInterceptTouchEvent(true);
    }

    /** Moves the shadow to the finger and lets the column reorder under it. */
    public void updateDrag(float rawX, float rawY) {
        DraggableRecyclerView column = this.draggingColumn;
        DragShadow shadow = this.dragItem;
        int[] rootLocation = new int[2];
        this.rootLayout.getLocationOnScreen(rootLocation);
        shadow.dragView.setX(rawX - rootLocation[0] - this.touchOffsetX);
        shadow.dragView.setY(rawY - rootLocation[1] - this.touchOffsetY);
        int[] columnLocation = new int[2];
        column.getLocationOnScreen(columnLocation);
        shadow.startX = rawX - columnLocation[0];
        shadow.startY = rawY - columnLocation[1];
        column.updateDragPosition();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.draggingColumn != null) {
            return true;
        }
        this.gestureDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DraggableRecyclerView column = this.draggingColumn;
        if (column != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    updateDrag(event.getRawX(), event.getRawY());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    column.autoScroller.scrolling = false;
                    this.draggingColumn = null;
                    column.post(new DropAnimationRunnable(column));
                    return true;
                default:
                    return true;
            }
        }
        if (this.snapToColumnsWhenScrolling && this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        boolean handled = super.onTouchEvent(event);
        if (this.snapToColumnsWhenScrolling && event.getActionMasked() == MotionEvent.ACTION_UP) {
            scrollToColumn(getClosestSnapColumn(), true);
        }
        return handled;
    }

    /** Scroll position that puts the column at the snap position. */
    public int getSnapScrollX(int column) {
        int width = getColumnWidth();
        int left = column * width;
        switch (this.columnSnapPosition) {
            case LEFT:
                return left;
            case RIGHT:
                return left + width - getMeasuredWidth();
            default:
                return left + width / 2 - getMeasuredWidth() / 2;
        }
    }

    public int getClosestSnapColumn() {
        int closest = 0;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < this.columns.size(); i++) {
            int distance = Math.abs(getSnapScrollX(i) - getScrollX());
            if (distance < best) {
                best = distance;
                closest = i;
            }
        }
        return closest;
    }

    public void scrollToColumn(int column, boolean animate) {
        if (this.columns.isEmpty()) {
            return;
        }
        int target = Math.max(0, getSnapScrollX(Math.min(Math.max(column, 0), this.columns.size() - 1)));
        this.currentColumn = column;
        if (animate) {
            smoothScrollTo(target, 0);
        } else {
            scrollTo(target, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && this.snapToColumnsWhenScrolling) {
            post(new ViewActionTask(this, 0));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentColumn = this.currentColumn;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentColumn = savedState.currentColumn;
    }

    /** Keeps the current column across a configuration change. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new BoardViewCreator();
        public int currentColumn;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            this.currentColumn = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.currentColumn);
        }
    }
}
