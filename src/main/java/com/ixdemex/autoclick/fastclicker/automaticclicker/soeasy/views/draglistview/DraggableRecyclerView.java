/*
 * A RecyclerView that lets control panel items be reordered by dragging and keeps their order in
 * shared preferences. The owning board supplies a DragShadow through setDragItem. As the shadow
 * moves, updateDragPosition finds the child under it, swaps adapter items, and asks the
 * EdgeAutoScroller to scroll when the pointer nears an edge. The scroller calls back through
 * scrollBy2, which scrolls and reruns updateDragPosition while dragState is not 3. endDrag resets
 * the drag state, saves the new order and reports the move to the board's listeners, while
 * columnType picks which preference key the order is read from and written to.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

import app.board.DashboardActionHandler;
import app.overlay.ControlPanelView;
import app.drag.BoardBinder;
import app.drag.BoardDragListener;
import app.drag.BoardListener;
import app.drag.ControlPanelItem;
import app.drag.DividerDecoration;
import app.drag.DragItemAdapter;
import app.drag.DragItemListener;
import app.drag.DragShadow;
import app.drag.EdgeAutoScroller;
import app.drag.ItemMoveListener;
import app.drag.ScrollListener;

public class DraggableRecyclerView extends RecyclerView implements ScrollListener {
   public final boolean interceptEnabled;
    public final int touchSlop;
    public float touchStartY;
    public DragItemAdapter dragAdapter;
    /**
     * Adapter position of the dragged item; updateDragPosition rewrites it after every swap, so it
     * tracks where the item currently sits rather than where the drag began.
     */
    public int dragStartPosition;
    /**
     * Reset to -1 by the constructor and by endDrag.
     */
    public long dragItemId;
    public DragItemListener dragItemListener;
    public DragShadow dragInfo;
    // 3 means that no drag is in progress
    public int dragState;
    public BoardListener dragItemCallback;
    public final EdgeAutoScroller autoScroller;
    /**
     * Chooses the preference key used by saveControlBarOrder and getControlPanelDragParams, and
     * whether loaded items get true as their second constructor argument.
     */
    public BoardView.ColumnType columnType;
    public boolean dragEnabled;
    public boolean isDragPaused;
    /**
     * Mirrors the value passed to setClipToPadding so updateDragPosition can measure edge
     * visibility inside or outside the padding.
     */
    public boolean clipToPadding;
    public boolean notUsing;


    public DraggableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        dragItemId = -1;
        dragState = 3;
        // The auto scroller gets this view as its ScrollListener, so its scroll steps come back
        // through scrollBy2.
        autoScroller = new EdgeAutoScroller(getContext(), this);
        columnType = BoardView.ColumnType.DRAGGABLE;
        dragEnabled =true;
        addItemDecoration(new DividerDecoration(this));
    }

    /**
     * Maps a y coordinate to an insertion position: the child found at x 0, or one past the last
     * child's layout position when y falls below every child. For example, if the last child sits
     * at position 4 and y is under it, the result is 5. An unresolved position becomes 0, and when
     * notUsing is set the result is 0 regardless.
     */
    public final int getDropPosition(float y) {
        View child = findChildViewAt(0, y);
        int pos;
        if (child == null && getChildCount() > 0) {
            pos = getChildLayoutPosition(getChildAt(getChildCount() - 1)) + 1;
        } else {
            pos = getChildLayoutPosition(child);
        }
        if (pos == NO_POSITION) {
            pos = 0;
        }
        if (notUsing) {
            return 0;
        }
        return pos;
    }

    public final void updateDragPosition() {
        // The shadow's startX and startY give the current pointer location; the method returns
        // early if no laid-out child lies under it.
        View currentDragView = findChildViewAt(dragInfo.startX, dragInfo.startY);
        int currentDragPosition = getChildLayoutPosition(currentDragView);
        if (currentDragPosition == NO_POSITION || currentDragView == null) {
            return;
        }

        int newDragPosition = currentDragPosition;
        // Only for plain linear lists: when the target row is taller than the dragged view, the
        // swap waits until the pointer crosses the target's midpoint in the drag direction. For a
        // target with top 100, no margins and height 80, the midpoint is 140, so dragging downward
        // needs y above 140.
        if ((getLayoutManager() instanceof LinearLayoutManager) && !(getLayoutManager() instanceof GridLayoutManager)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) currentDragView.getLayoutParams();
            int h = currentDragView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            int clock = currentDragView.getTop() - params.topMargin + (h / 2);
            boolean overhalf;
            if (dragStartPosition < getChildLayoutPosition(currentDragView)) {
                overhalf = dragInfo.startY > clock;
            } else {
                overhalf = dragInfo.startY < clock;
            }

            //if dragged view is taller doesn't switch until at least over half of the target view
            if (h > dragInfo.dragView.getMeasuredHeight() && !overhalf) {
                newDragPosition = dragStartPosition;
            }
        }
        // setLayoutManager rejects anything but a LinearLayoutManager, and this cast relies on
        // that check.
        LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
        boolean shouldSwapPositions;
        // A swap happens only when dragging is not paused, the start position is known and the
        // target position differs from it.
        if (!isDragPaused && dragStartPosition != NO_POSITION && dragStartPosition != newDragPosition) {
            if (dragItemCallback != null) {
                Objects.requireNonNull(((BoardBinder) dragItemCallback).board);
            }
            shouldSwapPositions = true;
        } else {
            shouldSwapPositions = false;
        }
        if (shouldSwapPositions) {
            if (notUsing) {
                dragAdapter.idAt(currentDragPosition);
                dragAdapter.notifyDataSetChanged();
            } else {

                // The first visible view's offset is captured before the move because
                // notifyItemMoved can shift the scroll; re-applying it afterwards keeps the list
                // anchored while items trade places.
                int firstVisiblePosition = llm.findFirstVisibleItemPosition();
                View firstView = llm.findViewByPosition(firstVisiblePosition);
                int fromPosition = dragStartPosition;
                List<ControlPanelItem> items = dragAdapter.items;
                // Both indices are bounds-checked against the item list; when either is out of
                // range the data move is skipped, but dragStartPosition still advances below.
                if (items != null && items.size() > fromPosition && dragAdapter.items.size() > newDragPosition) {
                    List<ControlPanelItem> adapterItems = dragAdapter.items;
                    adapterItems.add(newDragPosition, adapterItems.remove(fromPosition));
                    dragAdapter.notifyItemMoved(fromPosition, newDragPosition);
                }

                dragStartPosition = newDragPosition;

                //Offset first visible view in scroll
                int start;
                if (llm.getOrientation() == LinearLayoutManager.VERTICAL) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) firstView.getLayoutParams();
                    start = firstView.getTop() - layoutParams.topMargin;
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) firstView.getLayoutParams();
                    start = firstView.getLeft() - layoutParams.leftMargin;
                }
                llm.scrollToPositionWithOffset(firstVisiblePosition, start);
            }
        }

        // Visibility bounds leave out the padding only when clipping to padding is on.
        int topBound      = clipToPadding ? getPaddingTop() : 0;
        int bottomBound   = clipToPadding ? getHeight() - getPaddingBottom() : getHeight();
        int leftBound   = clipToPadding ? getPaddingStart() : 0;
        int rightBound   =  clipToPadding ? getWidth() - getPaddingEnd() : getWidth();

        // The first and last adapter items count as fully visible only if their holders are laid
        // out and inside the bounds; a missing holder means that end is off screen, so scrolling
        // toward it is allowed.
        RecyclerView.ViewHolder endView = findViewHolderForLayoutPosition(dragAdapter.getItemCount() - 1);
        RecyclerView.ViewHolder startView = findViewHolderForLayoutPosition(0);
        boolean endFullyVisable = false;
        boolean startFullyVisable = false;
        if (llm.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (endView != null && endView.itemView.getBottom() <= bottomBound) endFullyVisable = true;
            if (startView != null && startView.itemView.getTop() >= topBound) startFullyVisable = true;
        } else {
            if (endView != null && endView.itemView.getRight() <= rightBound) endFullyVisable = true;
            if (startView != null && startView.itemView.getLeft() >= leftBound) startFullyVisable = true;
        }
        // Auto-scrolling starts when the pointer is within half the hovered view's size of an edge
        // and that end of the list is not fully visible; otherwise the scroller's flag is cleared.
        // With height 1000 and a 100 pixel row, y above 950 triggers handleEdge(1). When notUsing
        // is set, the vertical branch passes 2 whenever the first check fails.
        if (llm.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (dragInfo.startY > getHeight() - currentDragView.getHeight() / 2 && !endFullyVisable)
                autoScroller.handleEdge(1);
            else if (dragInfo.startY < currentDragView.getHeight() / 2 && !startFullyVisable
                    || notUsing) autoScroller.handleEdge(2);
            else autoScroller.scrolling = false;
        } else {
            if (dragInfo.startX > getWidth() - currentDragView.getWidth() / 2 && !endFullyVisable)
                autoScroller.handleEdge(3);
            else if (dragInfo.startX < currentDragView.getWidth() / 2 && !startFullyVisable)
                autoScroller.handleEdge(4);
            else autoScroller.scrolling = false;
        }
    }

    /**
     * Hit-tests children including their margins, with inclusive edges. A y of 0 or less returns
     * the first child, so drags past the top still hit something. Children are scanned from last
     * to first, so where margin boxes overlap the later child wins. Returns null if no child
     * contains the point.
     */
    public final View findChildViewAt(float x, float y) {
        int childCount = getChildCount();
        if (y <= 0 && childCount > 0) {
            return getChildAt(0);
        }
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (x >= child.getLeft() - layoutParams.leftMargin
                    && x <= child.getRight() + layoutParams.rightMargin
                    && y >= child.getTop() - layoutParams.topMargin
                    && y <= child.getBottom() + layoutParams.bottomMargin) {
                return child;
            }

        }
        return null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events return false here without being dispatched, so neither children nor this
        // list's own handling receive them; all other actions take the normal dispatch path.
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by the auto scroller: while a drag is active the list is scrolled and the drag position
     * is updated so it follows your finger.
     */
    @Override
    public final void scrollBy2(int x, int y) {
        // When no drag is active, the scroller's scrolling flag is cleared instead of scrolling.
        if (dragState != 3) {
            scrollBy(x, y);
            updateDragPosition();
            return;
        }
        autoScroller.scrolling = false;
    }

    @Override
    public final void scrollTo(int column) {
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        if (!interceptEnabled) {
            return false;
        }
        // Once vertical movement from the down event passes half the touch slop, the parent is
        // asked to stop intercepting, which keeps the gesture in this list. With a touch slop of
        // 16 pixels the hand-off happens after 8 pixels.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float disty = Math.abs(e.getY() - touchStartY);

                if (disty > touchSlop * 0.5) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        return super.onInterceptTouchEvent(e);

    }

    public long getDragItemId() {
        return dragItemId;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Type and stable-id checks are skipped in the layout editor. The items are then replaced
        // with the saved or default order for the current columnType, so setColumnType must be
        // called first.
        if (!isInEditMode()) {
            if (!(adapter instanceof DragItemAdapter))
                throw new RuntimeException("Adapter must extend DragItemAdapter");
            if (!adapter.hasStableIds())
                throw new RuntimeException("Adapter must have stable ids");
        }
        super.setAdapter(adapter);
        dragAdapter = (DragItemAdapter) adapter;
        dragAdapter.items = getControlPanelDragParams();
        dragAdapter.notifyDataSetChanged();
    }

    public void setColumnType(BoardView.ColumnType columnType) {
        this.columnType = columnType;
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        this.clipToPadding = clipToPadding;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        if (!(layout instanceof LinearLayoutManager)) {
            throw new RuntimeException("Layout must be an instance of LinearLayoutManager");
        }
    }

    public void setDragItemCallback(BoardListener dragItemCallback) {
        this.dragItemCallback = dragItemCallback;
    }

    public void setDragItemListener(DragItemListener callback) {
        this.dragItemListener = callback;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setDragItem(DragShadow dragInfo) {
        this.dragInfo = dragInfo;
    }

    public void setNotUsing(boolean notUsing) {
        this.notUsing = notUsing;
    }

    /**
     * Finishes a drag on the given list; dragInfo must already be set because its view is hidden
     * at the end. Clearing placeholderId and refreshing lets the placeholder slot render normally
     * again.
     */
    public static void endDrag(DraggableRecyclerView rv) {
        DragItemAdapter adapter = rv.dragAdapter;
        adapter.placeholderId = -1L;
        adapter.notifyDataSetChanged();
        rv.dragState = 3;


        DragItemListener listener = rv.dragItemListener;
        if (listener != null) {
            int startPosition = rv.dragStartPosition;
            BoardDragListener boardDragListener = (BoardDragListener) listener;
            BoardView board = boardDragListener.board;
            board.lastDragColumn = -1;
            board.lastDragRow = -1;
            int column = board.getColumnOfList(boardDragListener.recyclerView);
            BoardView boardView = boardDragListener.board;
            // dragStartPosition holds the item's final position after swaps, so a difference from
            // the board's recorded start row means the order changed; only then is the order of
            // the column the drag began in saved and the move reported.
            if (boardView.dragStartRow != startPosition) {
                boardView.getRecyclerViewAt(boardView.dragStartColumn).saveControlBarOrder();
                ItemMoveListener moveListener = boardView.itemMoveListener;
                if (moveListener != null) {
                    int fromColumn = boardView.dragStartColumn;
                    DragItemAdapter columnAdapter = boardView.getAdapterAt(column);
                    List<ControlPanelItem> items = columnAdapter.items;
                    ControlPanelItem item;
                    // Reads the moved item at its final position; an out-of-range position leaves
                    // it null and requireNonNull throws.
                    if (items != null && items.size() > startPosition && startPosition >= 0) {
                        item = columnAdapter.items.get(startPosition);
                    } else {
                        item = null;
                    }
                    Objects.requireNonNull(item);
                    app.overlay.ControlPanelItem type = item.type;
                    ((DashboardActionHandler) moveListener).sendDragMessage(fromColumn, type, column, startPosition);
                }
            }
        }
        rv.dragItemId = -1;
        rv.dragInfo.dragView.setVisibility(View.GONE);
        rv.setEnabled(true);
        rv.invalidate();
    }

    /**
     * Writes each item's type value followed by a comma, so values 3 and 7 become "3,7,". An empty
     * list returns early and leaves any earlier saved order in place.
     */
    public final void saveControlBarOrder() {
        List<ControlPanelItem> newListItems = dragAdapter.items;
        if(newListItems.size() == 0) return;
        StringBuilder saveString = new StringBuilder();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        for (ControlPanelItem item:
        newListItems) {
            saveString.append(item.type.value).append(",");
        }
        prefs.edit().putString(columnType == BoardView.ColumnType.DRAGGABLE ? "new_shared_prefs_control_bar_order" : "new_shared_prefs_control_bar_item", saveString.toString()).apply();
    }

    public List<ControlPanelItem> getControlPanelDragParams() {

        List<ControlPanelItem> items = new ArrayList<>();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // An absent key yields the empty default, which selects the fallback lists below.
        String savedSettings = prefs.getString(columnType == BoardView.ColumnType.DRAGGABLE ? "new_shared_prefs_control_bar_order" : "new_shared_prefs_control_bar_item", "");
        if (!savedSettings.isEmpty()) {
            // StringTokenizer skips empty tokens, so the trailing comma written by
            // saveControlBarOrder adds no item; a non-numeric token makes parseInt throw
            // NumberFormatException.
            StringTokenizer tokens = new StringTokenizer(savedSettings, ",");
            while (tokens.hasMoreTokens()) {
                items.add(new ControlPanelItem(app.overlay.ControlPanelItem.fromValue(Integer.parseInt(tokens.nextToken())), columnType != BoardView.ColumnType.DRAGGABLE));
            }
        } else {
            if (columnType == BoardView.ColumnType.DRAGGABLE) {
                app.overlay.ControlPanelItem[] defaultItems = ControlPanelView.defaultItems;
                // Takes the first 17 entries, so defaultItems needs at least that many.
                for (int i = 0; i < 17; i++)
                    items.add(new ControlPanelItem(defaultItems[i], false));
            } else {
                // A non-draggable column starts with only the first swipe-only item.
                items.add(new ControlPanelItem(ControlPanelView.swipeOnlyItems[0], true));
            }
        }

        return items;
    }
}
