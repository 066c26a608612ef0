/*
 * Ends the consent flow when the consent information update fails by calling onFlowEnd and
 * ignoring the error details.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

class ConsentFailureListener(val onFlowEnd: () -> Unit) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        onFlowEnd()
    }
}
