package strings;

import com.obdezo.studio.encode_lib.DecodeUtils;

/** Appends a value and a hidden separator to a builder. */
public final class StringAppender {

    /** Appends {@code value}, then the separator {@code next}. */
    public static void appendField(StringBuilder builder, String value, String next) {
        builder.append(value);
        builder.append(DecodeUtils.a(next));
    }

    /** Appends the prefix {@code prefix}, then {@code value}. */
    public static void append(StringBuilder builder, String prefix, String value) {
        builder.append(DecodeUtils.a(prefix));
        builder.append(value);
    }
}
