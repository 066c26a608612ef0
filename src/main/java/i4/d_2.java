package i4;

/**
 * Marks a list adapter of the script screens.
 */
public interface d_2 {
}
