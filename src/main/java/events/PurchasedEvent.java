package events;

/**
 * Posted after the click settings were reset; settings screens rewrite and redisplay them.
 */
public final class PurchasedEvent {
}
