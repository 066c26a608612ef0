package androidx.browser.browseractions;

/** String helper (R8 outline of the project's code). */
public final class a_2 {

    public static StringBuilder d(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
