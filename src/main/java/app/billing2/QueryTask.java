/*
 * Runnable that queries details for a batch of SKUs of one type and routes the answer to
 * ProductDetailsListener or SkuDetailsListener, which notify every registered callback. A null
 * shared client instead reports onNotConnected(QUERY) to each callback.
 */
package app.billing2;

import app.billing.n_2;
import app.billing.p_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class QueryTask implements Runnable
{
    public final BillingManager manager;
    public final String skuType;
    public final String tag;
    public final String[] skus;

    public QueryTask(BillingManager billingManager, String skuType, String[] skus)
    {
        manager = billingManager;
        this.tag = "GooglePayUtil -";
        this.skuType = skuType;
        this.skus = skus;
    }

    @Override
    public final void run()
    {
        String skuType;

        BillingManager billingManager = manager;
        // Throws only if manager is null; the client checked next is static.
        billingManager.getClass();
        if (BillingManager.billingClient == null)
        {
            Iterator it = BillingManager.pendingCallbacks.iterator();

            while (it.hasNext())
            {
                BillingCallback callback = (BillingCallback) it.next();
                BillingManager.BillingOperation operation = BillingManager.BillingOperation.QUERY;
                callback.tag.equals(tag);
                callback.onNotConnected(operation);
            }
            return;
        }

        ArrayList skuList = new ArrayList();
        skuType = this.skuType;
        String[] skuArray = skus;
        // Only "inapp" and "subs" fill the list. Any other type, or an empty array, leaves it
        // empty, and the run ends without notifying anyone.
        if (skuType.equals("inapp"))
        {
            Collections.addAll(skuList, skuArray);
        }
        else if (skuType.equals("subs"))
        {
            Collections.addAll(skuList, skuArray);
        }

        if (!skuList.isEmpty())
        {
            // When e().a is 0, each SKU becomes its own n_2.b entry, so ["a","b"] under inapp
            // yields two inapp entries in one request. Otherwise all SKUs go together in p_2
            // params with the type.
            if (BillingManager.billingClient.e().a == 0)
            {
                ArrayList products = new ArrayList();
                Iterator it2 = skuList.iterator();
                while (it2.hasNext())
                {
                    String sku = (String) it2.next();
                    n_2.b.a_2 builder = new n_2.b.a_2();
                    builder.a = (sku);
                    builder.b = (skuType);
                    products.add(builder.a());
                }

                n_2.a_2 paramsBuilder = new n_2.a_2();
                paramsBuilder.a(products);

                n_2 queryProductDetailsParams = new n_2(paramsBuilder);
                // The listener carries this task's tag and the SKU type, so the results reach
                // callbacks labelled with that type.
                ProductDetailsListener productDetailsListener = new ProductDetailsListener(this.tag, skuType);
                BillingManager.billingClient.b(queryProductDetailsParams, productDetailsListener);
                return;
            }

            p_2.a_2 skuDetailsParams = new p_2.a_2();
            skuDetailsParams.b = (new ArrayList(skuList));
            skuDetailsParams.a = (skuType);

            p_2 skuDetailsParams2 = skuDetailsParams.a();
            SkuDetailsListener skuDetailsListener = new SkuDetailsListener(this.tag, skuType);
            BillingManager.billingClient.h(skuDetailsParams2, skuDetailsListener);
        }
    }
}
