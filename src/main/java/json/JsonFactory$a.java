package json;

/**
 * Maps the ordinal of an output device status to its case: 1 when no output device is present.
 */
public final class JsonFactory$a {
    public static final int[] a = {0, 1, 0};

    private JsonFactory$a() {
    }
}
