package e0;

import com.android.billingclient.api.BillingResult;

/**
 * Receives the result of consuming an in-app purchase.
 */
public interface h_2 {
    void a(BillingResult billingResult);
}
