package app.billing;

/**
 * The billing-client state listener under the name the billing2 code implements.
 */
public interface e_2 extends BillingClientStateListener {
}
