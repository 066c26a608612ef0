package bid;

import app.config.BidTracker;

/**
 * The result of a bid for one ad instance: price, currency, the bid payload and the tracker that sends win/loss notices.
 */
public final class BidInfo {
    public final double ecpm;
    public final String currency;
    public final String bidId;
    public final BidTracker tracker;

    public BidInfo(double ecpm, String currency, String bidId, BidTracker tracker) {
        this.ecpm = ecpm;
        this.currency = currency;
        this.bidId = bidId;
        this.tracker = tracker;
    }
}
