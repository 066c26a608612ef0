package k5;

/**
 * Holds the action i, run through b().
 */
public class l {
    public Action i;

    public interface Action {
        void b();
    }
}
