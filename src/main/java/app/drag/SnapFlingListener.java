/*
 * Turns a horizontal fling on a BoardView into a snap to one column. onDown records the scroll
 * offset and current column. onFling starts from the closest snap column, may move one column in
 * the fling's direction, clamps the result to the column range and scrolls there with animation.
 */
package app.drag;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.BoardView;

public final class SnapFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final BoardView board;
    public int startColumn;
    public float startScrollX;

    public SnapFlingListener(BoardView board) {
        this.board = board;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        this.startScrollX = (float) board.getScrollX();
        this.startColumn = board.currentColumn;
        return super.onDown(event);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent event, float velocityX, float velocityY) {
        boolean isDifferentXDirection = false;
        int snapColumn = board.getClosestSnapColumn();
        // Set when the closest column lies ahead of the start while velocity is positive, or
        // behind it while velocity is negative.
        if (snapColumn > this.startColumn && velocityX > 0.0f || snapColumn < this.startColumn && velocityX < 0.0f) {
            isDifferentXDirection = true;
        }
        // If the board has not scrolled since the touch went down, it stays on the starting
        // column.
        if (this.startScrollX == (float) board.getScrollX()) {
            snapColumn = this.startColumn;
        } else if (this.startColumn == snapColumn || isDifferentXDirection) {
            // Negative velocity moves one column forward. For example, start 2, closest 2 and
            // velocityX -1500 give column 3.
            if (velocityX < 0.0f) {
                snapColumn++;
            } else {
                snapColumn--;
            }
        }
        // Clamping: with 5 columns, 5 becomes 4 and -1 becomes 0.
        if (snapColumn < 0 || snapColumn > board.columns.size() - 1) {
            if (snapColumn >= 0) {
                snapColumn = board.columns.size() - 1;
            } else {
                snapColumn = 0;
            }
        }
        board.scrollToColumn(snapColumn, true);
        return true;
    }
}
