package subscription

import app.subscription.ControlPanelListener

/**
 * The sale screen's side of SubscriptionHelper.loadSubscriptionPlans.
 */
interface SubscriptionDataListener : ControlPanelListener {
    /** The plans could not be requested. */
    fun onNetworkError()
}
