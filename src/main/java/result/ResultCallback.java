package result;

/**
 * Receiver of the outcome of sending buffered report data.
 */
public interface ResultCallback {
}
