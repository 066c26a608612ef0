package attribution;

/**
 * Receives an install attribution: the network and the campaign.
 */
public interface AttributionCallback {
    void onAttribution(String network, String campaign);
}
