package payload;

/**
 * The metric payload transport component the performance monitoring setup is given a supplier of.
 */
public final class Payload {
}
