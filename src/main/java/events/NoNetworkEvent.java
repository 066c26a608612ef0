package events;

/**
 * Posted when starting the clicker needs a network check first.
 */
public final class NoNetworkEvent {
}
