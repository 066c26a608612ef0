package androidx.compose.ui.graphics;

/** String helpers (R8 outlines of the project's code). */
public final class w_2 {

    public static String c(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String d(StringBuilder builder, int number, char last) {
        builder.append(number);
        builder.append(last);
        return builder.toString();
    }

    public static void g(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
