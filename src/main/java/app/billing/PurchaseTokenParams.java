package app.billing;

/**
 * The purchase token of a purchase to consume.
 */
public final class PurchaseTokenParams {
    public String purchaseToken;
}
