package com.belsanix.iap.googlepay

import com.android.billingclient.api.SkuDetails

/**
 * Checks the owned purchases against the given sku details (updating the VIP state from them),
 * then hands the details to the callback.
 */
class SkuDetailsQueryTask(
    val payUtil: GooglePayUtil,
    val skuDetailsList: ArrayList<SkuDetails>,
    val callback: GooglePayUtil.SkuDetailsCallback?
) : Runnable {
    override fun run() {
        payUtil.queryPurchasedSkuDetails(skuDetailsList, callback)
    }
}
