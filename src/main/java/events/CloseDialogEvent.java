package events;

/**
 * Posted when the overlay's save-script layout is closed.
 */
public final class CloseDialogEvent {
}
