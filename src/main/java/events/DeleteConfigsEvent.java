package events;

/**
 * Sent through EventBus2 to delete the configs selected in the Scripts tab.
 */
public final class DeleteConfigsEvent {
}
