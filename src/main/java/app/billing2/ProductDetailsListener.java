/*
 * Delivers a product-details query result, started by QueryTask, to every registered callback,
 * together with the product type and tag given by the query.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

import app.billing.j_2;
import app.billing.k_2;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsListener implements k_2
{
    public final String tag;
    public final String productType;

    public ProductDetailsListener(String tag, String productType)
    {
        this.tag = tag;
        this.productType = productType;
    }

    @Override
    public final void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<j_2> details)
    {
        int code = result.a;
        String tag = this.tag;
        // On code 0 the list goes in the productDetails slot with skuDetails null, and matchesTag
        // is true only for callbacks whose tag equals this tag. The list is cast to ArrayList, so
        // another List type would throw ClassCastException.
        if (code == 0)
        {
            for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
            {
                callback.onSkuDetails(productType, null, (ArrayList) details, callback.tag.equals(tag));
            }
            return;
        }
        // Other codes report onError(QUERY, code, debug message) to each callback.
        for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            BillingManager.BillingOperation queryProducts = BillingManager.BillingOperation.QUERY;
            int responseCode = result.a;
            String debugMessage = result.b;
            callback.tag.equals(tag);
            callback.onError(queryProducts, responseCode, debugMessage);
        }

    }
}
