package subscription

import app.subscription.PurchaseCallback

/**
 * The sale screen's side of SubscriptionHelper.handlePurchase: whether the purchase was accepted.
 */
interface SubscriptionResultListener : PurchaseCallback {
    fun onPurchaseResult(success: Boolean?)

    override fun onResult(success: Boolean?) {
        onPurchaseResult(success)
    }
}
