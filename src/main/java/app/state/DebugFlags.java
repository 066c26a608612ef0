package app.state;

/**
 * Debug switches of the ad sdk; off in the app.
 */
public final class DebugFlags {
    public static boolean enabled = false;
    public static boolean isDebug = false;

    private DebugFlags() {
    }
}
