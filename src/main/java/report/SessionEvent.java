package report;

/**
 * The session an event recorded for the crash report belongs to.
 */
public final class SessionEvent {
}
