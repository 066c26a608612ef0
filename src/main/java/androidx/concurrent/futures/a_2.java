package androidx.concurrent.futures;

/** Arithmetic and string helpers (R8 outlines of the project's code). */
public final class a_2 {

    /** value * numerator / denominator + base. */
    public static int a(int value, int numerator, int denominator, int base) {
        return value * numerator / denominator + base;
    }

    public static String c(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
