/*
 * Turns billing events from BillingCallback into work for a GooglePayUtil. When billing becomes
 * available, it queries products and existing purchases and, unless silent, starts a purchase of
 * skuId. Each delivered purchase is consumed, for one-time in-app items, or acknowledged, for
 * subscriptions, once per SKU through the shared BillingManager.billingClient. After that pass,
 * the purchase is handed to payUtil.listener. Errors are routed by operation to the query
 * callback, the listener, a toast or a setup-failure dialog, and payUtil holds the shared
 * listener, queryCallback, activity and cached tipDialog.
 */
package com.belsanix.iap.googlepay

import android.text.TextUtils
import app.billing.AcknowledgeRunnable
import app.billing.AcknowledgeTimeoutTask
import billing.AcknowledgeTokenParams
import app.billing.BillingLogUtils
import app.billing.ConsumeRunnable
import app.billing.ConsumeTimeoutTask
import app.billing.PurchaseTokenParams
import app.billing2.ConsumeResponseListener as AcknowledgeListener
import app.billing2.BillingCallback
import app.billing2.BillingManager
import app.billing2.ConsumeListener
import app.tipdialog.CommonTipDialog
import app.toast.ToastUtils
import com.adsdk.core.ast.analytic.LogEventUtil
import app.billing.BillingClient
import app.billing.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.utils.NetworkUtils
import com.google.android.gms.internal.play_billing.zzb

/**
 * silent suppresses both the purchase launch after setup and the setup-failure dialog; skuId,
 * payload, signature and retryCount are passed unchanged to purchaseProduct.
 */
class GooglePayBillingListener(
    private val payUtil: GooglePayUtil,
    private val skuDetailsCallback: GooglePayUtil.QueryResultCallback?,
    private val silent: Boolean,
    private val skuId: String?,
    private val payload: String?,
    private val signature: String?,
    private val retryCount: Int?,
) : BillingCallback() {

    override fun onFlowLaunched() {

    }

    /**
     * Nothing happens when available is false.
     */
    override fun onAvailability(available: Boolean) {
        if (available) {
            // Only the two queries are guarded, so an OutOfMemoryError there is printed and the
            // purchase launch below still runs.
            try {
                payUtil.queryProducts(skuDetailsCallback)
                payUtil.queryPurchases(null)
            } catch (oom: OutOfMemoryError) {
                oom.printStackTrace()
            }
            if (silent) {
                return
            }
            payUtil.purchaseProduct(skuId, payload, signature, retryCount)
        }
    }

    override fun onSkuDetails(
        skuType: String,
        skuDetailsList: ArrayList<*>?,
        sourceList: ArrayList<*>?,
        success: Boolean
    ) {
        // Failed lookups are not forwarded here; the QUERY branch of onError delivers the null
        // result instead.
        if(success) {
            payUtil.queryCallback?.onSkuResult(skuDetailsList, sourceList)
        }
    }

    override fun onPurchaseFailed() {

    }

    override fun onPurchase(purchase: Purchase, skuType: String?) {
        // 内购 单次的消费性商品
        if (skuType == BillingClient.SkuType.INAPP) {
            // Every SKU in the purchase gets its own consume request with the same purchase token,
            // so a two-SKU purchase issues two requests.
            val skus = purchase.skus
            for (sku in skus) {
                // The whole SKU is skipped when payUtil has no billingClient, but the request
                // itself goes through BillingManager.billingClient, and a null there skips only
                // this SKU.
                if (payUtil.billingClient != null) {
                    val token = purchase.purchaseToken
                    val client = BillingManager.billingClient ?: continue
                    if (token == null) {
                        // This throw leaves onPurchase entirely, so none of the listener calls
                        // after the loops are reached for this purchase.
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val params = PurchaseTokenParams()
                    params.purchaseToken = token
                    val listener = ConsumeListener(sku)
                    // client not connected: report the failure straight to the listener
                    if (!client.isReady()) {
                        val result = com.android.billingclient.api.b.l
                        // Consume failures are logged with 4 as the second argument, while the
                        // acknowledge path below uses 3.
                        client.logger.log(BillingLogUtils.createLoggingPayload(2, 4, result))
                        listener.a(result)
                        continue
                    }
                    // consume asynchronously, with a 30 s timeout
                    if (client.executeAsync(
                            ConsumeRunnable(client, params, listener),
                            30000L,
                            ConsumeTimeoutTask(client, params, listener),
                            client.mainHandler()
                        ) == null
                    ) {
                        // A null from executeAsync is handled as a task that was never scheduled:
                        // the client's connection result is logged with code 25 instead of waiting
                        // for the timeout task.
                        val result = client.connectionResult()
                        client.logger.log(BillingLogUtils.createLoggingPayload(25, 4, result))
                        listener.a(result)
                    }
                }
            }
        } else if (skuType == BillingClient.SkuType.SUBS) {
            //订阅商品
            val skus = purchase.skus
            for (sku in skus) {
                if (payUtil.billingClient != null) {
                    val token = purchase.purchaseToken
                    val client = BillingManager.billingClient ?: continue
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val params = AcknowledgeTokenParams()
                    params.purchaseToken = token
                    val listener = AcknowledgeListener(sku)
                    // client not connected: report the failure straight to the listener
                    if (!client.isReady()) {
                        val result = com.android.billingclient.api.b.l
                        client.logger.log(BillingLogUtils.createLoggingPayload(2, 3, result))
                        listener.a(result)
                        continue
                    }
                    // Only this path checks for an empty token; the null check above lets an empty
                    // string through to here.
                    if (TextUtils.isEmpty(params.purchaseToken)) {
                        zzb.zzl("BillingClient", "Please provide a valid purchase token.")
                        val result = com.android.billingclient.api.b.i
                        client.logger.log(BillingLogUtils.createLoggingPayload(26, 3, result))
                        listener.a(result)
                        continue
                    }
                    // A client without acknowledge support fails the SKU here instead of sending
                    // the request.
                    if (!client.supportsAcknowledge) {
                        val result = com.android.billingclient.api.b.b
                        client.logger.log(BillingLogUtils.createLoggingPayload(27, 3, result))
                        listener.a(result)
                        continue
                    }
                    // acknowledge asynchronously, with a 30 s timeout
                    if (client.executeAsync(
                            AcknowledgeRunnable(client, params, listener),
                            30000L,
                            AcknowledgeTimeoutTask(client, listener),
                            client.mainHandler()
                        ) == null
                    ) {
                        val result = client.connectionResult()
                        client.logger.log(BillingLogUtils.createLoggingPayload(25, 3, result))
                        listener.a(result)
                    }
                }
            }
        }
        // This runs for every purchase whatever its skuType, and always before
        // onPurchaseCompleted. Because consume and acknowledge run asynchronously, completion is
        // reported before they finish.
        payUtil.listener?.onCancelled()
        if (!NetworkUtils.isNetworkConnected(payUtil.activity)) {
            ToastUtils.showMessageRes(R.string.network_error_desc)
            if (NetworkUtils.isNetworkConnected(payUtil.activity)) {
                payUtil.listener?.onPurchaseCompleted(purchase)
            } else {
                ToastUtils.showMessageRes(R.string.network_error_desc)
            }
        } else {
            // With a network connection, completion is reported at once, without waiting for the
            // consume or acknowledge result.
            payUtil.listener?.onPurchaseCompleted(purchase)
        }
    }

    /**
     * An empty purchase list is reported to the listener as onDisconnected.
     */
    override fun onPurchasesEmpty() {
        payUtil.listener?.onDisconnected()
    }

    override fun onError(tag: BillingManager.BillingOperation, responseCode: Int, message: String?) {
        when (tag) {
                BillingManager.BillingOperation.QUERY -> {
                    // Null lists tell the waiting query caller that the lookup failed.
                    payUtil.queryCallback?.onSkuResult(null, null)
                }
                BillingManager.BillingOperation.PURCHASE -> {
                    // The response code is logged before any branching, so every purchase error is
                    // recorded.
                    LogEventUtil.logBehaviorToIggFacebookFirebase("GetSubsResponseDesc", responseCode.toString())
                    // An already-owned item only shows a toast and makes no listener call, while a
                    // user cancel maps to onConnected and any other code to onFailure.
                    if (BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == responseCode) {
                        ToastUtils.showMessageRes(R.string.toast_already_owned)
                    } else if (BillingClient.BillingResponseCode.USER_CANCELED == responseCode) {
                        payUtil.listener?.onConnected()
                    } else {
                        payUtil.listener?.onFailure()
                    }
                }
                // Setup failures show a dialog only when not silent and only while the activity is
                // still alive.
                BillingManager.BillingOperation.SETUP -> {
                    if(!silent) {
                        LogEventUtil.logEvent("MeUserCenterInitializeFailedDialogShow")
                        val activity = payUtil.activity
                        if (activity != null && !activity.isFinishing) {
                            try {
                                // The dialog is built once and cached on payUtil, so later setup
                                // failures show the same instance again.
                                if (payUtil.tipDialog == null) {
                                    val dialog = CommonTipDialog()
                                    dialog.contentTextRes = R.string.tip_initialize_failed
                                    payUtil.tipDialog = dialog
                                }
                                payUtil.tipDialog?.show(activity.supportFragmentManager, "")
                            } catch (ignore: Throwable) {
                                ignore.printStackTrace()
                            }
                        }
                    }
                }
                else -> {
                }
            }
    }

    override fun onConsumeSuccess() {

    }

    override fun onSubsConsumed() {

    }

    override fun onNotConnected(tag: BillingManager.BillingOperation) {
        tag.toString()
    }
}
