/*
 * After a successful consent information update, shows the consent form only if the platform
 * requires one, and passes onFlowEnd as the dismiss listener so the flow ends afterwards.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentSuccessListener(val activity: Activity, val onFlowEnd: () -> Unit) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity, ConsentFormDismissListener(onFlowEnd)
        )

    }
}
