package androidx.appcompat.graphics.drawable;

/** Shared arithmetic and string helpers (R8 outlines of the project's code). */
public final class a_2 {

    /** Linear step: (to - from) * fraction + base. */
    public static float a(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }

    public static String c(int number, String text) {
        return new StringBuilder().append(number).append(text).toString();
    }
}
