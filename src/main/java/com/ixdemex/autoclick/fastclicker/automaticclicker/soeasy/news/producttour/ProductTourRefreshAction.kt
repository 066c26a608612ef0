package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

/**
 * The tour's first native ad is on screen: the first slot is done, the placeholder goes and the
 * reload loop stops at its next tick.
 */
class ProductTourRefreshAction(val activity: ProductTourActivity) : () -> Unit {
    override fun invoke() {
        activity.showFirstAd = false
        activity.hideShimmer()
        activity.cancelRequested = true
    }
}
