package events;

/**
 * Events of the tap game.
 */
public enum GameEvent {
    Kill_BOOS
}
