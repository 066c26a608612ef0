package applog;

/**
 * Debug and error log points of the revenue code. Their messages were stripped from the source,
 * so there is nothing to write.
 */
public final class AppLog {
    public static void d() {
    }

    public static void e() {
    }
}
