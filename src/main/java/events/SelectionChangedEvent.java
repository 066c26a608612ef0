package events;

/**
 * Posted when the script selection becomes all-selected (true) or not (false).
 */
public final class SelectionChangedEvent {
    public final boolean allSelected;

    public SelectionChangedEvent(boolean allSelected) {
        this.allSelected = allSelected;
    }
}
