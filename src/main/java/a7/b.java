package a7;

/**
 * Hands out an instance on demand.
 */
public interface b {
    Object get();
}
