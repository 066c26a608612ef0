package events;

/**
 * Asks the Scripts tab to reload its list; showNotice also shows the save notice.
 */
public final class MainThreadEvent {
    public final boolean showNotice;

    public MainThreadEvent(boolean showNotice) {
        this.showNotice = showNotice;
    }
}
