/*
 * Drives in-app billing through one static client shared by the listeners in this package, and
 * reports every outcome by looping over the BillingCallbacks registered in pendingCallbacks.
 * launchPurchase checks the connection with ensureConnected, which starts setup through
 * BillingSetupListener when needed. It then queries details and lets PurchaseFlowListener or
 * SkuPurchaseListener open the flow. PurchasesUpdateListener turns updates into onPurchase calls,
 * typed by getSkuType from the static SKU maps.
 */
package app.billing2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.billing.k_2;
import app.billing.m_2;
import app.billing.n_2;
import app.billing.p_2;
import app.billing.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class BillingManager
{
    /**
     * Static client read by launchPurchase, ensureConnected, QueryTask and the purchase-flow
     * listeners; launchPurchase, ensureConnected and QueryTask treat null as not connected.
     */
    public static e0.d_2 billingClient = null;

    public final Handler mainHandler;
    /**
     * Returned by getSkuType for a SKU found in neither map; if it is null, purchase updates for
     * such SKUs are skipped.
     */
    public static String defaultSkuType = null;

    public static e0.c.a_2 cachedCallback = null;
    public final PurchasesUpdateListener purchasesListener;

    public static final HashMap subsSkus = new HashMap<>();

    public static final ArrayList pendingCallbacks = new ArrayList<>();
    /**
     * Same list object as pendingCallbacks, not a copy, so adding through either name registers
     * the callback for every listener.
     */
    public static final ArrayList<BillingCallback> listeners = pendingCallbacks;
    public static final HashMap inappSkus = new HashMap();
    public static final HashMap pendingTypes = new HashMap();
    public static final HashMap<String, BillingCallback> listenerMap = pendingTypes;
    public static app.billing.BillingClient.Builder clientBuilder = null;
    public static final BillingManager instance = new BillingManager();

    public BillingManager()
    {
        super();
        // Bound to the main looper so BillingSetupListener can post callback invocations onto the
        // UI thread, whatever thread the setup result arrives on.
        mainHandler = new Handler(Looper.getMainLooper());
        purchasesListener = new PurchasesUpdateListener();
    }

    public static void addSubsSkus(@Nullable String[] skus)
    {
        if (skus != null)
        {
            for (String key : skus)
            {
                subsSkus.put(key, key);
            }
        }
    }

    public static void removeListeners()
    {
        if (cachedCallback != null)
        {
            cachedCallback.c = null;
        }

        int size = pendingCallbacks.size();
        // Walking indices from the end means a remove() shifts only entries already visited, so no
        // callback is skipped; callbacks with other tags stay registered.
        while (--size >= 0)
        {
            BillingCallback next = (BillingCallback) pendingCallbacks.get(size);
            if (next.tag.equals("GooglePayUtil -"))
            {
                pendingCallbacks.remove(next);
                pendingTypes.remove("GooglePayUtil -");
            }
        }
    }

    /**
     * Starts buying sku. A null client, or one not yet ready, gives each callback
     * onNotConnected(PURCHASE). Otherwise a details query runs and its listener opens the flow,
     * using skuId, oldSkuId and prorationMode to choose between a plain purchase and a
     * subscription update.
     */
    public final void launchPurchase(FragmentActivity fragmentActivity, String sku, String skuType, String productType, String skuId, String oldSkuId, int prorationMode)
    {
        if (billingClient == null)
        {
            for (BillingCallback next : (ArrayList<BillingCallback>) pendingCallbacks)
            {
                next.tag.equals("GooglePayUtil -");
                next.onNotConnected(BillingManager.BillingOperation.PURCHASE);
            }
            return;
        }
        // A false result ends this attempt in the not-connected loop below.
        boolean ensureConnected = ensureConnected();

        if (ensureConnected)
        {
            PurchasesUpdateListener cusListener = this.purchasesListener;

            cusListener.tag = "GooglePayUtil -";

            // When e().a is 0 the query goes through n_2 product-details params and
            // PurchaseFlowListener; otherwise it goes through p_2 SKU-details params and
            // SkuPurchaseListener, which also receives productType.
            if (billingClient.e().a == 0)
            {
                n_2.b.a_2 builder = new n_2.b.a_2();
                builder.a = (sku);
                builder.b = (skuType);
                Object product = builder.a();
                ArrayList products = new ArrayList(1);
                Objects.requireNonNull(product);
                products.add(product);
                List productList = Collections.unmodifiableList(products);

                n_2.a_2 paramsBuilder = new n_2.a_2();
                paramsBuilder.a(productList);

                n_2 queryProductDetailsParams = new n_2(paramsBuilder);
                k_2 productDetailsListener = new PurchaseFlowListener(skuId, oldSkuId, prorationMode, fragmentActivity);
                billingClient.b(queryProductDetailsParams, productDetailsListener);
                return;
            }

            ArrayList skuList = new ArrayList();
            skuList.add(sku);
            p_2.a_2 skuParamsBuilder = new p_2.a_2();
            skuParamsBuilder.b = (new ArrayList(skuList));
            skuParamsBuilder.a = (skuType);

            p_2 skuDetailsParams = skuParamsBuilder.a();

            q_2 skusListener = new SkuPurchaseListener(skuId, oldSkuId, productType, prorationMode, fragmentActivity);

            billingClient.h(skuDetailsParams, skusListener);
            return;
        }

        ArrayList callbacks = pendingCallbacks;
        for (Iterator it2 = callbacks.iterator(); it2.hasNext(); )
        {
            BillingCallback callback = (BillingCallback) it2.next();
            callback.tag.equals("GooglePayUtil -");
            callback.onNotConnected(BillingOperation.PURCHASE);
        }
    }

    /**
     * Returns true only when the client exists and f() is true. A null client gives false without
     * any setup; otherwise d is called with a new BillingSetupListener and false is returned, so
     * only a later call, after setup reports through onAvailability, can proceed.
     */
    public final boolean ensureConnected()
    {
        if (billingClient == null)
        {
            return false;
        }
        if (billingClient.f())
        {
            return true;
        }
        billingClient.d(new BillingSetupListener(this));
        return false;
    }

    /**
     * inappSkus is checked before subsSkus: with "a" in inappSkus and "b" in subsSkus, "a" gives
     * inapp, "b" gives subs and "c" gives defaultSkuType.
     */
    public static String getSkuType(String str)
    {
        return inappSkus.containsKey(str) ? "inapp" : subsSkus.containsKey(str) ? "subs" : defaultSkuType;
    }

    public enum BillingOperation { QUERY, PURCHASE, SETUP, INAPPCOMSUME, SUBSCOMSUME }

    /**
     * Receives purchase updates and fans them out to every registered callback; launchPurchase
     * sets its tag.
     */
    public final class PurchasesUpdateListener implements m_2
    {
        public String tag;

        public PurchasesUpdateListener()
        {
            super();
        }

        @Override
        public final void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> newPurchases)
        {
            // Loops nest as callback, then purchase, then SKU. Each callback gets all purchases
            // before the next callback does, and a purchase listing two known SKUs reaches each
            // callback twice.
            if (billingResult.a == 0)
            {
                for (BillingCallback next : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
                {
                    if (newPurchases != null)
                    {
                        Iterator it2 = newPurchases.iterator();
                        while (it2.hasNext())
                        {
                            Purchase purchase = (Purchase) it2.next();
                            for (String sku : (ArrayList<String>) purchase.b())
                            {
                                if (sku != null)
                                {
                                    BillingManager.this.getClass();

                                    String skuType = BillingManager.getSkuType(sku);
                                    if (skuType != null)
                                    {
                                        if (skuType.equals("inapp"))
                                        {
                                            next.tag.equals(tag);
                                            newPurchases.size();
                                            next.onPurchase(purchase, "inapp");
                                        }
                                        else if (skuType.equals("subs"))
                                        {
                                            next.tag.equals(tag);
                                            newPurchases.size();
                                            next.onPurchase(purchase, "subs");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // A successful result with a null list reports onPurchasesEmpty to each
                        // callback.
                        next.onPurchasesEmpty();
                    }
                }
                return;
            }

            // Any nonzero code is forwarded to each callback as onError(PURCHASE, code, debug
            // message).
            for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
            {
                BillingOperation operation = BillingOperation.PURCHASE;
                int code = billingResult.a;
                String debugMessage = billingResult.b;
                callback.tag.equals(tag);
                callback.onError(operation, code, debugMessage);
            }
        }
    }
}
