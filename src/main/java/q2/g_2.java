package q2;

/** Options passed to a decoder. */
public final class g_2 {
}
