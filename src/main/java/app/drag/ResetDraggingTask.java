/*
 * Clears isDragPaused on its DraggableRecyclerView when run. Because it is a Runnable, it can be
 * posted to run later.
 */
package app.drag;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.DraggableRecyclerView;

public final class ResetDraggingTask implements Runnable {
    public final DraggableRecyclerView recyclerView;

    public ResetDraggingTask(DraggableRecyclerView draggableRecyclerView) {
        this.recyclerView = draggableRecyclerView;
    }

    @Override
    public final void run() {
        this.recyclerView.isDragPaused = false;
    }
}
