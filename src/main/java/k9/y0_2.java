package k9;

/** Handle of a scheduled piece of work; dispose() cancels it. */
public interface y0_2 {
    void dispose();
}
