/*
 * Finishes launchPurchase's product-details path: takes the first returned product, builds
 * purchase-flow parameters from it and opens the flow on the stored activity through the shared
 * client. With skuId and oldSku both non-empty, the flow carries subscription-update parameters
 * holding oldSku as the old token and the given proration mode; otherwise it is a plain purchase.
 * A launch result code of 0 reports onFlowLaunched to every callback, and any other code
 * onPurchaseFailed. An unusable response reports onError(PURCHASE, 2, "").
 */
package app.billing2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.play_billing.zzaa;

import com.android.billingclient.api.BillingResult;

import app.billing.f_2;
import app.billing.j_2;
import app.billing.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PurchaseFlowListener implements k_2
{
    public final Activity activity;

    public final String oldSku;
    public final int prorationMode;
    public final String tag;
    public final String skuId;

    public PurchaseFlowListener(String skuId, String oldSku, int prorationMode, FragmentActivity fragmentActivity)
    {
        this.tag = "GooglePayUtil -";
        this.skuId = skuId;
        this.oldSku = oldSku;
        this.prorationMode = prorationMode;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<j_2> list)
    {
        int code = billingResult.a;
        BillingManager.BillingOperation operation = BillingManager.BillingOperation.PURCHASE;
        String tag = this.tag;
        // A nonzero code, or code 0 with an empty list, skips to the final loop. The list is cast
        // to ArrayList, so another List type throws ClassCastException.
        if (code == 0)
        {
            if (!((ArrayList) list).isEmpty())
            {
                j_2 productDetails = list.get(0);
                // A null first entry also reports onError(PURCHASE, 2, "") to each callback.
                if (productDetails == null)
                {
                    for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
                    {
                        callback.tag.equals(tag);
                        callback.onError(operation, 2, "");
                    }
                    return;
                }
                // Reads c from the first element of productDetails.h; an empty h throws
                // IndexOutOfBoundsException here before anything is reported.
                String offerToken = ((j_2.d_2) productDetails.h.get(0)).c;
                f_2.b.a_2 builder = new f_2.b.a_2();
                builder.a = productDetails;

                if (productDetails.a() != null)
                {
                    productDetails.a().getClass();
                    String oneTimeOfferToken = productDetails.a().d;

                    if (oneTimeOfferToken != null)
                    {
                        builder.b = oneTimeOfferToken;
                    }
                }
                // Runs after the optional one-time token above, so builder.b always ends up
                // holding the first offer's token.
                builder.b = offerToken;
                zzaa.zzc(builder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                // The second check runs only when the product's h field is non-null.
                if (builder.a.h != null)
                {
                    zzaa.zzc(builder.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                // Wraps the single f_2.b in an unmodifiable one-element list; each flow builder
                // below receives a fresh ArrayList copy of it.
                Object[] productParams = new Object[]{new f_2.b(builder)};

                ArrayList paramsList = new ArrayList(1);

                Object firstParams = productParams[0];
                Objects.requireNonNull(firstParams);
                paramsList.add(firstParams);
                List unmodifiableList = Collections.unmodifiableList(paramsList);

                String oldToken;
                f_2 build;

                // Example: skuId "s1" with oldSku "" takes this branch. TextUtils.isEmpty treats
                // null and empty alike, and oldToken is assigned only when skuId is non-empty.
                if (TextUtils.isEmpty(skuId) || TextUtils.isEmpty(oldToken = oldSku))
                {
                    f_2.a_2 flowBuilder = new f_2.a_2();
                    flowBuilder.e = true;
                    flowBuilder.c = new ArrayList(unmodifiableList);
                    build = flowBuilder.a();
                }
                else
                {
                    f_2.a_2 flowBuilder = new f_2.a_2();
                    flowBuilder.c = new ArrayList(unmodifiableList);

                    // isEmpty(null) is true, so noExternalId is true and hasOldPurchase reduces to
                    // oldToken being non-empty, which this branch already ensures; neither check
                    // throws here.
                    boolean hasOldPurchase = !TextUtils.isEmpty(oldToken) | !TextUtils.isEmpty(null);
                    boolean noExternalId = TextUtils.isEmpty(null);

                    if (hasOldPurchase && !noExternalId)
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");

                    if (!hasOldPurchase && noExternalId)
                        throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");

                    // The old token, the proration mode and zero are copied field by field into
                    // the update builder, with b left null.
                    f_2.c subscriptionUpdateParams = new f_2.c();
                    subscriptionUpdateParams.a = oldToken;
                    subscriptionUpdateParams.c = prorationMode;
                    subscriptionUpdateParams.d = 0;
                    subscriptionUpdateParams.b = null;

                    f_2.c.a_2 updateBuilder = new f_2.c.a_2();
                    updateBuilder.a = subscriptionUpdateParams.a;
                    updateBuilder.b = subscriptionUpdateParams.b;
                    updateBuilder.d = subscriptionUpdateParams.c;
                    updateBuilder.e = subscriptionUpdateParams.d;
                    flowBuilder.f = updateBuilder;
                    build = flowBuilder.a();
                }

                // Only the launch result's code a decides which hook runs.
                if (BillingManager.billingClient.g(activity, build).a == 0)
                {
                    for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
                    {
                        callback.tag.equals(tag);
                        callback.onFlowLaunched();
                    }
                    return;
                }
                for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
                {
                    callback.tag.equals(tag);
                    callback.onPurchaseFailed();
                }
                return;
            }
        }

        // Reached on a nonzero query code or an empty list.
        for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            callback.tag.equals(tag);
            callback.onError(operation, 2, "");
        }
    }
}
