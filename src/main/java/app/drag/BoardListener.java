package app.drag;

/**
 * The board a column's drag callback belongs to (see BoardBinder).
 */
public interface BoardListener {
}
