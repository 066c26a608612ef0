package app.billing;

/**
 * The purchases-updated listener under the name the billing2 code implements.
 */
public interface m_2 extends PurchasesUpdatedListener {
}
