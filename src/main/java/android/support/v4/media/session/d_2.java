package android.support.v4.media.session;

/** String helpers (R8 outlines of the project's code). */
public final class d_2 {

    public static String d(StringBuilder builder, long number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String e(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
