package event;

/**
 * The lucky points changed: the lucky-wheel screen shows them again.
 */
public final class LuckyWheelEvent {
}
