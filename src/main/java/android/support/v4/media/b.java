package android.support.v4.media;

/** String helper (R8 outline of the project's code). */
public final class b {

    public static String b(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
