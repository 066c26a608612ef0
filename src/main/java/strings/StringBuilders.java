package strings;

/**
 * StringBuilder helpers.
 */
public final class StringBuilders {
    /** Appends the label and then the value. */
    public static StringBuilder appendLabeled(StringBuilder builder, String label, int value) {
        builder.append(label);
        builder.append(value);
        return builder;
    }
}
