package events;

/**
 * Posted when the clicker cannot start because the accessibility service is not enabled.
 */
public final class AppEvent {
}
