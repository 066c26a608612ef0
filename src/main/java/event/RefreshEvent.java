package event;

/**
 * Posted after the overlay script list was refreshed.
 */
public final class RefreshEvent {
}
