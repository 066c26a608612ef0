/*
 * Static string helpers: one joins four strings, one appends a prefix and a char to a caller's
 * builder, and one maps type codes 1 to 3 to labels.
 */
package androidx.compose.runtime;

public final class a_2 {
    public static String b(String a, String b, String c, String d) {
        StringBuilder s = new StringBuilder(a);
        s.append(b);
        s.append(c);
        s.append(d);
		return s.toString();
    }

    public static String c(StringBuilder builder, String prefix, char suffix) {
        builder.append(prefix);
		builder.append(suffix);
		return builder.toString();
    }

    public static String a(int type) {
        switch (type) {
            case 1:
                return "ctv";
            case 2:
                return "mobile";
            case 3:
                return "other";
            // Any other code throws a NullPointerException, because throwing null does so in Java.
            default: throw null;
        }
    }
}
