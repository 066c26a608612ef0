package connector;

/**
 * Connects crash reporting to the analytics events.
 */
public interface EventConnector {
}
