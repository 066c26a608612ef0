package event;

/**
 * Asks the Mode tab to rebuild its rows with the current service state.
 */
public final class ModeRefreshEvent {
}
