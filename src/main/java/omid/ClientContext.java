package omid;

/**
 * The measurement session a tracked view belongs to.
 */
public final class ClientContext {
}
