package strings;

import com.obdezo.studio.encode_lib.DecodeUtils;

/**
 * Appends a value and its decoded label to a log text.
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static void appendPair(StringBuilder builder, String value, String label) {
        builder.append(value);
        builder.append(DecodeUtils.decode(label));
    }

    public static void appendValue(StringBuilder builder, String label, int value) {
        builder.append(DecodeUtils.decode(label));
        builder.append(value);
    }
}
