/*
 * Receives the callback fired when the consent form closes, and reports a failure to the user as a
 * short toast on the settings activity.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    private final AppSettingsActivity activity;

    public ConsentDismissListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // A null error means the form closed normally, so nothing is shown.
        if (formError != null) {
            // Display the error message.
            Toast.makeText(activity, formError.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
