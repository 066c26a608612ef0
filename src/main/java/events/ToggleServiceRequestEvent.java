package events;

/**
 * Asks the home screen to start the clicker service, or stop it when it runs.
 */
public final class ToggleServiceRequestEvent {
}
