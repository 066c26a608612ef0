package appcore;

/**
 * Marks that the app start is being traced; given to PerfInitializer when a start trace is wanted.
 */
public final class StartupHandle {
}
