package source;

/**
 * Hands out a key string.
 */
public interface KeySource {
    String a();
}
