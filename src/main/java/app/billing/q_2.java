package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

/**
 * Receives the SkuDetails a query returns; the list is null when the query failed.
 */
public interface q_2 {
    void a(BillingResult billingResult, ArrayList list);
}
