package y7;

/**
 * Told about each new rollouts state.
 */
public interface f_2 {
    void a(e_2 rolloutsState);
}
