package app.drag;

/**
 * Told when an item of a drag board was moved; the board hands the move to its handler.
 */
public interface ItemMoveListener {
    void b();
}
