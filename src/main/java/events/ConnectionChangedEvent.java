package events;

/**
 * Posted after the home screen has shown whether the clicker service runs.
 */
public final class ConnectionChangedEvent {
}
