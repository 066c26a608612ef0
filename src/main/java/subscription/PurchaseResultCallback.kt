package subscription

import app.subscription.PurchaseCallback

/**
 * The premium screen's side of SubscriptionHelper.handlePurchase: whether the purchase was accepted.
 */
interface PurchaseResultCallback : PurchaseCallback {
    fun onPurchaseVerified(result: Boolean?)

    override fun onResult(success: Boolean?) {
        onPurchaseVerified(success)
    }
}
