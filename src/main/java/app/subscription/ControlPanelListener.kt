package app.subscription

import com.belsanix.data.net.model.SubscriptionAllItemModel

/**
 * Receives the subscription plans SubscriptionHelper.loadSubscriptionPlans reads, or their failure.
 */
interface ControlPanelListener {
    fun onSubscriptionDataLoaded(data: SubscriptionAllItemModel)

    fun onFailure()
}
