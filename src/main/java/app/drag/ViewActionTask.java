/*
 * Runs one of two deferred actions chosen by kind. Kind 0 re-scrolls a BoardView to its current
 * column without animation. Any other value calls show on AdCacheManager's shared instance with an
 * Activity. The target must be a BoardView for kind 0 and an Activity otherwise, or the cast
 * throws ClassCastException.
 */
package app.drag;

import android.app.Activity;
import android.view.KeyEvent;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.BoardView;

import cache.AdCacheManager;

public final class ViewActionTask implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public ViewActionTask(KeyEvent.Callback target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0: {
                BoardView board = (BoardView) callback;
                board.scrollToColumn(board.currentColumn, false);
                return;
            }
            default:
                AdCacheManager.getInstance().show((Activity) callback);
                return;
        }
    }
}
