package m3;

/** Argument checks. */
public final class j_2 {

    /** Hands back {@code value}; throws NullPointerException when it is null. */
    public static <T> T b(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }
}
