package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

/**
 * End of the tour's consent flow (form closed, not needed, or the update failed). The tour does
 * not wait for it, so there is nothing left to do.
 */
class OnFlowEndAction : () -> Unit {
    override fun invoke() {
    }
}
