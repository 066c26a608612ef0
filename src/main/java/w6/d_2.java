package w6;

/**
 * Writes objects of one type in the crash report encoding.
 */
public interface d_2 {
}
