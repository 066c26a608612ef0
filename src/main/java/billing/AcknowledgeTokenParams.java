package billing;

/**
 * The purchase token of a purchase to acknowledge.
 */
public final class AcknowledgeTokenParams {
    public String purchaseToken;
}
