package subscription

import app.subscription.ControlPanelListener
import com.belsanix.data.net.model.SubscriptionAllItemModel

/**
 * The premium screen's side of SubscriptionHelper.loadSubscriptionPlans: the loaded plans arrive in
 * onSubscriptionLoaded.
 */
interface SubscriptionCallback : ControlPanelListener {
    fun onSubscriptionLoaded(data: SubscriptionAllItemModel)

    /** The plans could not be requested. */
    fun onRequestError()

    override fun onSubscriptionDataLoaded(data: SubscriptionAllItemModel) {
        onSubscriptionLoaded(data)
    }
}
