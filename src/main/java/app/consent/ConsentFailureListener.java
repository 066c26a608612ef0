/*
 * Handles a failed consent-information update by ignoring the FormError and calling b() on the
 * stored callback. Failure therefore ends at the same call the success listener makes once its
 * form is dismissed.
 */
package app.consent;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.ad.h_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import consentflow.ConsentCallback;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentCallback listener;

    public ConsentFailureListener(h_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateFailure(@NonNull FormError formError) {
        ((h_2) listener).b();
    }
}
