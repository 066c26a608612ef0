package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Receives the product details a query returns, as j_2 entries.
 */
public interface k_2 {
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<j_2> list);
}
