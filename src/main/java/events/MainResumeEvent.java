package events;

/**
 * Posted when the home screen refreshes its service state.
 */
public final class MainResumeEvent {
}
