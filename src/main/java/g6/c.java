package g6;

/**
 * A handler registered with a provided component.
 */
public interface c {
}
