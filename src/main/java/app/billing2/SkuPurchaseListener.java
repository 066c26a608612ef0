/*
 * Finishes launchPurchase's SKU-details path: takes the first SkuDetails from the response and
 * opens the purchase flow on the stored activity through the shared client. Non-empty skuId and
 * oldSkuId add subscription-update parameters, with oldSkuId as the old value and the given
 * proration mode; otherwise a plain flow is built. A null or empty list reports onError(PURCHASE,
 * 2, "") to every callback.
 */
package app.billing2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import app.billing.f_2;
import app.billing.q_2;

import java.util.ArrayList;

public final class SkuPurchaseListener implements q_2
{
    public final Activity activity;
    public final String oldSkuId;
    public final String oldPurchaseToken;
    public final String productType;
    public final int prorationMode;
    public final String tag;
    public final String skuId;

    public SkuPurchaseListener(String skuId, String oldSkuId, String productType, int prorationMode, FragmentActivity activity)
    {
        this.skuId = skuId;
        this.oldSkuId = oldSkuId;
        this.productType = productType;
        // Always null, so each builder here gets null in b.
        oldPurchaseToken = null;
        this.prorationMode = prorationMode;
        this.activity = activity;
        this.tag = "GooglePayUtil -";
    }

    @Override
    public final void a(BillingResult billingResult, ArrayList list)
    {
        // The result code is not read; any non-empty list proceeds, whatever the code.
        if (list != null && !list.isEmpty())
        {
            boolean isEmpty = TextUtils.isEmpty(skuId);
            String productType = this.productType;

            String oldPurchasetoken= oldPurchaseToken;

            f_2 build;

            String oldSkuId;
            // oldSkuId is assigned only when skuId is non-empty; null and empty both count as
            // empty.
            if (isEmpty || TextUtils.isEmpty(oldSkuId = this.oldSkuId))
            {
                f_2.a_2 builder = new f_2.a_2();

                // Only the first entry is used; any further SkuDetails are ignored.
                SkuDetails details = (SkuDetails) list.get(0);

                ArrayList detailsList = new ArrayList();
                detailsList.add(details);
                builder.d = (detailsList);
                builder.a = (productType);
                builder.b = (oldPurchasetoken);
                build = builder.a();
            }
            else
            {
                // isEmpty(null) is true, so noExternalId is true. hasOldPurchase is true because
                // oldSkuId is non-empty in this branch, so neither check throws.
                boolean hasOldPurchase = !TextUtils.isEmpty(oldSkuId) | !TextUtils.isEmpty(null);
                boolean noExternalId = TextUtils.isEmpty(null);
                if (hasOldPurchase && !noExternalId)
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");

                if (!hasOldPurchase && noExternalId)
                    throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");

                f_2.c subscriptionUpdateParams = new f_2.c();
                subscriptionUpdateParams.a = oldSkuId;
                subscriptionUpdateParams.c = prorationMode;
                subscriptionUpdateParams.d = 0;
                subscriptionUpdateParams.b = null;

                f_2.a_2 builder = new f_2.a_2();

                f_2.c.a_2 updateBuilder = new f_2.c.a_2();
                updateBuilder.a = subscriptionUpdateParams.a;
                updateBuilder.d = subscriptionUpdateParams.c;
                updateBuilder.e = subscriptionUpdateParams.d;
                updateBuilder.b = subscriptionUpdateParams.b;

                builder.f = updateBuilder;
                SkuDetails details = (SkuDetails) list.get(0);
                ArrayList detailsList = new ArrayList();
                detailsList.add(details);
                builder.d = (detailsList);
                builder.a = (productType);
                builder.b = (oldPurchasetoken);
                build = builder.a();
            }

            // The launch result is discarded, so no callback hears onFlowLaunched or
            // onPurchaseFailed from this path.
            BillingManager.billingClient.g(this.activity, build);
            return;
        }

        // Each callback gets code 2 and an empty message, not the response's own code.
        for (BillingCallback next : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            BillingManager.BillingOperation operation = BillingManager.BillingOperation.PURCHASE;
            String tag = this.tag;

            next.tag.equals(tag);
            next.onError(operation, 2, "");
        }
    }
}
