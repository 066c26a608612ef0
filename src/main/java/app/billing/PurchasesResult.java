/*
 * Pairs a BillingResult with a purchase list that may be null, keeping the passed ArrayList itself
 * rather than a copy.
 */
package app.billing;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

public final class PurchasesResult {
    public final BillingResult billingResult;
    @Nullable
    public final List purchases;

    public PurchasesResult(BillingResult billingResult, @Nullable ArrayList arrayList) {
        this.purchases = arrayList;
        this.billingResult = billingResult;
    }
}
