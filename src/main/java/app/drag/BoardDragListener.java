/*
 * Binds a BoardView and one of its DraggableRecyclerView lists into a DragItemListener; both
 * references are fixed at construction, and the class declares nothing beyond its constructor.
 */
package app.drag;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.BoardView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.DraggableRecyclerView;

public final class BoardDragListener implements DragItemListener {
    public final BoardView board;
    public final DraggableRecyclerView recyclerView;

    public BoardDragListener(BoardView boardView, DraggableRecyclerView draggableRecyclerView) {
        this.board = boardView;
        this.recyclerView = draggableRecyclerView;
    }
}
