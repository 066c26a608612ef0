package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

/**
 * Wraps an action queued while the tour is paused; two wrappers of the same action are equal.
 */
data class SubscribableAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
