package app.drag;

import android.view.View;

/**
 * Starts dragging a row of a column, from a touch on its handle at (rawX, rawY).
 */
public interface ReorderListener {
    void startDrag(View itemView, long itemId, float rawX, float rawY);
}
