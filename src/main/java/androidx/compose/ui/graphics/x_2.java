package androidx.compose.ui.graphics;

/** String helper (R8 outline of the project's code). */
public final class x_2 {

    public static StringBuilder e(String first, long number, String last) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(number);
        builder.append(last);
        return builder;
    }
}
