package e0;

import com.android.billingclient.api.BillingResult;

/**
 * Receives the result of acknowledging a subscription purchase.
 */
public interface b {
    void a(BillingResult billingResult);
}
