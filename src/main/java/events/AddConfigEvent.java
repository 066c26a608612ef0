package events;

/**
 * Asks the Scripts tab to add a config from a file: the premium screen when the limit is reached,
 * else the file picker.
 */
public final class AddConfigEvent {
}
