package app.drag;

/**
 * Told when a drag in a column ends (see BoardDragListener).
 */
public interface DragItemListener {
}
