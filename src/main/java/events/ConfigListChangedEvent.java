package events;

/**
 * Posted after the saved-script list was reloaded or changed.
 */
public final class ConfigListChangedEvent {
}
