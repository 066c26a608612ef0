package perftransport;

/**
 * Sends performance metrics. There is no metrics backend here, so nothing is sent.
 */
public final class MetricTransport {
    public static final MetricTransport instance = new MetricTransport();
}
