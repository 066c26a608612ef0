package app.subscription

/**
 * Receives the result of handling a purchase in SubscriptionHelper.handlePurchase.
 */
interface PurchaseCallback {
    fun onResult(success: Boolean?)
}
