/*
 * Callback receiving a BillingResult with a list of ProductDetails; both arguments are annotated
 * non-null.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list);
}
