package androidx.compose.ui.graphics;

/** String helper (R8 outline of the project's code). */
public final class y_2 {

    /** A new builder that starts with {@code text}. */
    public static StringBuilder d(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
