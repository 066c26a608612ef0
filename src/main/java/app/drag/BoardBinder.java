/*
 * Keeps a reference to one BoardView as a BoardListener and adds no behavior beyond its
 * constructor.
 */
package app.drag;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.BoardView;

public final class BoardBinder implements BoardListener {
    public final BoardView board;

    public BoardBinder(BoardView boardView) {
        this.board = boardView;
    }
}
