/*
 * Calls onFlowEnd when the consent form closes, whether or not a form error is reported.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(val onFlowEnd:() -> Unit):
    ConsentForm.OnConsentFormDismissedListener{
    override fun onConsentFormDismissed(formError: FormError?){
onFlowEnd()
    }
}
