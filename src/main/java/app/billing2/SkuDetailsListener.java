/*
 * Delivers a SKU-details query result, started by QueryTask, to every registered callback.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import app.billing.q_2;

import java.util.ArrayList;

public final class SkuDetailsListener implements q_2
{
    public final String tag;
    public final String productType;

    public SkuDetailsListener(String tag, String productType)
    {
        this.tag = tag;
        this.productType = productType;
    }

    @Override
    public final void a(BillingResult result, ArrayList skusDetailesList)
    {
        int code = result.a;

        String tag = this.tag;

        // Success needs code 0 and a non-null list. The list goes in the skuDetails slot with
        // productDetails null, and matchesTag compares each callback's tag with this one.
        if (code == 0 && skusDetailesList != null)
        {
            for (BillingCallback next : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
            {
                next.onSkuDetails(productType, skusDetailesList, null, next.tag.equals(tag));
            }
            return;
        }
        // Code 0 with a null list also lands here, reported as onError(QUERY, 0, debug message).
        for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            BillingManager.BillingOperation queryProducts = BillingManager.BillingOperation.QUERY;
            int responseCode = result.a;
            String debugMessage = result.b;
            callback.tag.equals(tag); callback.onError(queryProducts, responseCode, debugMessage);
        }
    }
}
