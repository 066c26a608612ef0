package subscription

import app.subscription.PurchaseCallback

/**
 * Told whether a purchase handed to SubscriptionHelper.handlePurchase went through.
 */
interface SubscriptionResultCallback : PurchaseCallback {
    fun onSubscribeResult(success: Boolean?)

    override fun onResult(success: Boolean?) = onSubscribeResult(success)
}
