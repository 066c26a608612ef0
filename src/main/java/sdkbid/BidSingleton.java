package sdkbid;

/**
 * Shared state of the in-app (type 2) bidding, created on the first bid request.
 */
public final class BidSingleton {
    public static volatile BidSingleton instance;
}
