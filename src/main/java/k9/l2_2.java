package k9;

/** A block run by a dispatcher after a delay. */
public interface l2_2 extends Runnable {
}
