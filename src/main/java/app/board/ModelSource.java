package app.board;

/**
 * Host of the personalisation fragments (CustomClickerActivity).
 */
public interface ModelSource {
}
