/*
 * Wraps the shared BillingManager singleton for one activity. startBillingFlow registers this
 * helper's listener under a fixed tag and builds the shared billing client only once.
 * purchaseProduct, queryProducts and queryPurchases then use that client only when it reports
 * ready or connected. A subscription purchase can replace one already owned: PurchaseHandler turns
 * a found purchase into currentSku and currentPurchaseToken, and these are passed to
 * purchaseProduct as the old SKU and token. The helper observes the activity's lifecycle, and on
 * destroy it drops its activity, its listener and the manager listeners and dismisses its dialog.
 */
package com.belsanix.iap.googlepay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.billing.BillingClient
import app.billing.PrefsHelper as PendingPurchasesParams
import app.billing.ProductDetails
import app.billing.ConfigHolder as QueryPurchasesParams
import app.billing2.BillingCallback
import app.billing2.BillingManager
import app.billing2.QueryPurchasesAdapter
import app.billing2.QueryPurchasesCallback
import app.billing2.QueryTask
import app.tipdialog.CommonTipDialog
import app.toast.ToastUtils
import com.adsdk.core.ast.lang.LanguageCheckUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obdezo.ui.TipDialog
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.modell.UserHelper
import com.belreza.core2.base.utils.LoggerUtils

/**
 *
 * 支持升级订阅
 *
 * */
class GooglePayUtil(var activity: FragmentActivity?) : LifecycleObserver {

    /**
     * Only dismissed in release, and only if it is visible then.
     */
    var tipDialog: CommonTipDialog? = null
    var billingClient: BillingManager? = null
    var listener: PurchaseListener? = null
    var queryCallback: QueryResultCallback? = null
    private var inAppSkus: Array<String>? = null
    private var subscriptionSkus: Array<String>? = null
    /**
     * Set by PurchaseHandler from an owned purchase and passed to purchaseProduct as the old SKU,
     * so a subscription purchase can replace it.
     */
    @JvmField var currentSku: String? = null
    @JvmField var currentPurchaseToken: String? = null

    /**
     * Registers for the activity's lifecycle so release runs on ON_DESTROY; with a null activity
     * nothing is registered and release is not triggered by the lifecycle.
     */
    init {
        if (activity is LifecycleOwner) {
            (activity as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    /**
     * Keeps the listener and starts the shared connection with subs as the type and no SKU chosen;
     * the callback goes to the billing listener built in startBillingFlow.
     */
    fun subscribe(listener: PurchaseListener?, callback: QueryResultCallback?) {
        this.listener = listener
        startBillingFlow(true, null, "subs", null, callback)
    }

    /**
     * Reduces a purchase list to one result: the first purchase if the list is non-empty,
     * otherwise null, so an empty list and a missing one look the same to the callback.
     */
    class PurchasesResponseAdapter(private val callback: PurchaseResultCallback?) : QueryPurchasesCallback() {
        override fun onPurchasesQueried(purchases: List<Purchase>?) {
            if (!purchases.isNullOrEmpty()) {
                callback?.onPurchaseResult(purchases[0])
            } else {
                callback?.onPurchaseResult(null)
            }
        }
    }

    /**
     * Chooses between a toast and a purchase once the owned purchase is known; purchaseMode stays
     * null, so a subscription launch in purchaseProduct uses mode 2.
     */
    inner class PurchaseHandler constructor(private val skuId: String) : PurchaseResultCallback {

        private val purchaseMode: Int? = null

        override fun onPurchaseResult(purchase: Purchase?) {
            if (purchase != null) {
                /*
                * If the user is already subscribed to an item, he is unable to make a contract to the same item by Google Play billing system.
                * Therefore, if the product ID to be paid is the same as the product ID of the product already subscribing,
                * do not process it and display a toast saying "Already paid".
                *
                * ***/
                purchase.a()
                val skuArray = purchase.b()
                // Each entry is checked on its own and left in currentSku. Example: skuId
                // "pro_year" with entries ["pro_month"] calls purchaseProduct("pro_year",
                // "pro_month", token, null).
                skuArray.forEach { sku ->
                    currentSku = sku
                    currentPurchaseToken = purchase.c()
                    if (skuId == currentSku) {
                        // If you already pay, toast that you have already paid
                        ToastUtils.showMessageRes(R.string.toast_already_owned)
                    } else {
                        purchaseProduct(skuId, currentSku, currentPurchaseToken, purchaseMode)
                    }
                }
            } else {
                // With nothing owned, currentSku and currentPurchaseToken keep what earlier calls
                // left; on a fresh instance both are null, which per the parameter notes means a
                // new purchase.
                purchaseProduct(skuId, currentSku, currentPurchaseToken, purchaseMode)
            }
        }
    }

    /**
     *
     * @param skuId 产品的ID
     * @param oldSkuId 旧产品的ID， 只有订阅的升级支持， 如果不传就相当于新购买
     * @param oldPurchaseToken 旧产品的ID对应的 token， 只有订阅的升级支持， 如果不传就相当于新购买
     * @param replaceProrationMode 替换时 时间部分是怎么样处理的
     *
     * */
    fun purchaseProduct(skuId: String?, oldSkuId: String?, oldPurchaseToken: String?, replaceProrationMode: Int?) {
        // Purchases need the shared client to be ready; otherwise a connection is started and this
        // call returns without launching anything.
        if (BillingManager.billingClient?.isReady() != true) {
            startBillingFlow(false, skuId, oldSkuId, oldPurchaseToken, null)
            return
        }

        try {
            val userModel = UserHelper.getUserModel()
            // Uses snid when userid is empty, and passes this id to launchPurchase.
            val uid = if (LanguageCheckUtils.isEmpty(userModel?.userid)) userModel?.snid else userModel?.userid
            // Null when no billingClient is set; a type other than inapp or subs launches nothing.
            val skuType = billingClient?.let { BillingManager.getSkuType(skuId) }
            if (skuType != null) {
                when(skuType) {
                    "inapp" -> {
                        activity?.let {
                            // One-time products never carry an old SKU or token, and the mode
                            // argument is always 0.
                            billingClient?.launchPurchase(it, skuId, "inapp", uid, null, null, 0)
                        }
                    }
                    "subs" -> {
                        activity?.let {
                            // A null replaceProrationMode becomes 2; with null oldSkuId and
                            // oldPurchaseToken this is a new subscription per the parameter notes.
                            billingClient?.launchPurchase(it, skuId, "subs", uid, oldSkuId, oldPurchaseToken, replaceProrationMode ?: 2)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions and OutOfMemoryError during launch both reach the listener only as
            // onFailure, with no detail passed on.
            e.printStackTrace()
            listener?.let {
                e.message
                it.onFailure()
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            listener?.let {
                e.message
                it.onFailure()
            }
        }
    }

    /**
     * Switches the helper to subscriptions only: inAppSkus is cleared, so a later queryProducts
     * queries just these IDs.
     */
    fun setSubscriptionSkus(skuIds: Array<String>?) {
        this.inAppSkus = null
        this.subscriptionSkus = skuIds
        if (skuIds != null) {
            // The IDs are handed to BillingManager only if billingClient is already set, which
            // happens in startBillingFlow.
            billingClient?.let { BillingManager.addSubsSkus(skuIds) }
        }
    }

    fun queryProducts(callback: QueryResultCallback?) {
        this.queryCallback = callback
        // With no ID lists at all, the callback gets two nulls at once instead of waiting for a
        // query.
        if (inAppSkus == null && subscriptionSkus == null) {
            this.queryCallback?.onSkuResult(null, null)
            return
        }
        try {
            inAppSkus?.let { skuArray ->
                billingClient?.let { client ->
                    client.purchasesListener.tag = "GooglePayUtil -"
                    QueryTask(client, "inapp", skuArray).apply {
                        // When ensureConnected returns false the task is not run, and nothing here
                        // retries it.
                        if (client.ensureConnected()) {
                            this.run()
                        }
                    }
                }
            }
            subscriptionSkus?.let { skuArray ->
                billingClient?.let { client ->
                    client.purchasesListener.tag = "GooglePayUtil -"
                    QueryTask(client, "subs", skuArray).apply {
                        if (client.ensureConnected()) {
                            this.run()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failure in either query reports two nulls, even if the in-app query already ran.
            this.queryCallback?.onSkuResult(null, null)
            e.printStackTrace()
        }
    }

    private fun startBillingFlow(forSubscribe: Boolean, isSkuId: String?, skuType: String?,
                                 subscriptionOldSku: String?,
                                 resultCallback: QueryResultCallback?) {
        activity?.let {
            val manager = BillingManager.instance
            val billingListener: BillingCallback = GooglePayBillingListener(this, resultCallback, forSubscribe, isSkuId, subscriptionOldSku, null, null)
            // Register the listener under its tag, replacing any earlier one with the same tag
            billingListener.tag = "GooglePayUtil -"
            BillingManager.listenerMap["GooglePayUtil -"] = billingListener
            val listeners = BillingManager.listeners
            // Walks backwards so that removing an entry does not shift the indices still to be
            // visited.
            for (index in listeners.size - 1 downTo 0) {
                val registered = listeners[index]
                if (registered.tag == "GooglePayUtil -") {
                    listeners.remove(registered)
                }
            }
            listeners.add(billingListener)
            // Create the shared billing client once, otherwise only point it at the current listener
            if (BillingManager.billingClient == null) {
                // The second null check under the manager's lock catches a client built by another
                // caller while this one waited, so only one client is ever built.
                synchronized(manager) {
                    if (BillingManager.billingClient == null) {
                        val builder = BillingClient.Builder(it)
                        BillingManager.clientBuilder = builder
                        builder.pendingPurchasesParams = PendingPurchasesParams(0)
                        builder.purchasesUpdatedListener = manager.purchasesListener
                        BillingManager.billingClient = builder.build()
                    } else {
                        BillingManager.clientBuilder?.purchasesUpdatedListener = manager.purchasesListener
                    }
                }
            } else {
                BillingManager.clientBuilder?.purchasesUpdatedListener = manager.purchasesListener
            }
            // From here on this helper uses the shared manager, and later null checks on
            // billingClient rely on this assignment.
            billingClient = BillingManager.instance
            if (skuType != null && billingClient != null) {
                // Stores the given type as the manager's default; subscribe passes subs.
                BillingManager.defaultSkuType = skuType
            }
            // Starts or checks the connection; its result is not awaited here.
            billingClient?.ensureConnected()
        }
    }

    /**
     * Runs the request now if the billing client is connected; otherwise a connection is started
     * and the request is dropped, like the queries in queryProducts.
     */
    fun executeServiceRequest(request: Runnable) {
        if (billingClient?.ensureConnected() == true) {
            request.run()
        }
    }

    fun queryPurchasedSkuDetails(skuList: ArrayList<*>?, detailsCallback: SkuDetailsCallback?) {
        queryPurchases(SkuDetailsPurchaseListener(this, skuList, detailsCallback))
    }

    companion object {
        /**
         * Like queryPurchasedSkuDetails, for product details: the owned purchase is matched against
         * productList and the details go to detailsCallback. Nothing happens without a payUtil.
         */
        @JvmStatic
        fun queryOwnedPurchases(payUtil: GooglePayUtil?, productList: ArrayList<*>?, detailsCallback: SkuDetailsCallback?) {
            payUtil?.queryPurchases(ProductPurchaseListener(payUtil, productList, detailsCallback))
        }
    }

    fun queryPurchases(callback: PurchaseResultCallback?) {
        // Only a ready shared client is queried; with a null callback or a client that is not
        // ready, the path below reports a null purchase.
        if (callback != null && BillingManager.billingClient?.isReady() == true) {
            try {
                if (billingClient != null) {
                    val adapter = PurchasesResponseAdapter(callback)
                    val client = BillingManager.billingClient
                    if (client == null) {
                        adapter.onPurchasesQueried(null)
                    } else if (!client.isReady()) {
                        adapter.onPurchasesQueried(null)
                    } else {
                        try {
                            val builder = QueryPurchasesParams.Builder()
                            // Only subscriptions are queried, so owned one-time products never
                            // reach the callback.
                            builder.productType = "subs"
                            // The result passes through PurchasesResponseAdapter, so the callback
                            // gets at most the first purchase.
                            client.queryPurchasesAsync(QueryPurchasesParams(builder), QueryPurchasesAdapter(adapter))
                        } catch (e: Throwable) {
                            // A failure while starting the query gives the same null result as an
                            // empty list.
                            adapter.onPurchasesQueried(null)
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Throwable) {
                callback.onPurchaseResult(null)
            }
            return
        }
        callback?.onPurchaseResult(null)
    }

    /**
     * 在SKU ID中与[queryProducts]一起使用
     * */
    interface QueryResultCallback {
        /**
         * @param inapp in app
         * @param subs subscription
         * */
        fun onSkuResult(inapp: ArrayList<*>?, subs: ArrayList<*>?)
    }

    /**
     * 购买时或购买成功
     * */
    interface PurchaseListener {
        fun onConnected()
        fun onDisconnected()
        fun onPurchaseCompleted(purchases: Purchase)
        fun onFailure()
        fun onCancelled()
    }

    interface SkuDetailsCallback {
        /**
         * @param unp in app
         * @param subs subscription
         * */
        fun onDetailsLoaded(unp: MutableList<out SkuDetails>?, subs: MutableList<ProductDetails>?)
    }

    interface PurchaseResultCallback {
        fun onPurchaseResult(purchase: Purchase?)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        try {
            activity?.let {
                activity = null
            }
            listener = null
            // BillingManager.removeListeners is called only if startBillingFlow has set
            // billingClient.
            billingClient?.let { BillingManager.removeListeners() }
            val dialogs = arrayOf<TipDialog?>(tipDialog)
            LoggerUtils.i("check and release dialog: $dialogs")
            for (dialog in dialogs) {
                if (dialog != null && dialog.isVisible) {
                    // dismissAllowingStateLoss lets the dialog close even after the activity has
                    // saved its state, which can be the case during destruction.
                    dialog.dismissAllowingStateLoss()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
