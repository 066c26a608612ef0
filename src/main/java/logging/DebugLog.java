package logging;

/**
 * Debug-log point of the retry policy; its messages were stripped.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log() {
    }
}
