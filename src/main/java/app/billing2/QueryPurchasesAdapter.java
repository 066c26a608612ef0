/*
 * Turns a purchases query response into a single call on the wrapped callback: the purchases list
 * when the code is 0, and null for any other code. The receiver therefore sees a failure as a null
 * list rather than as an error code.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.belsanix.iap.googlepay.GooglePayUtil;

import java.util.List;

public final class QueryPurchasesAdapter implements e0.l
{
    public final QueryPurchasesCallback callback;

    /**
     * The argument's declared type is GooglePayUtil.PurchasesResponseAdapter, stored as its
     * QueryPurchasesCallback supertype.
     */
    public QueryPurchasesAdapter(GooglePayUtil.PurchasesResponseAdapter queryPurchasesCallback)
    {
        callback = queryPurchasesCallback;
    }

    @Override
    public final void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases)
    {
        int code = result.a;
        QueryPurchasesCallback queryPurchasesCallback = this.callback;

        if (code == 0)
        {
            queryPurchasesCallback.onPurchasesQueried(purchases);
        }
        else
        {
            queryPurchasesCallback.onPurchasesQueried(null);
        }
    }
}
