/*
 * Responds to a successful consent-information update by asking the User Messaging Platform to
 * load the consent form for the stored activity and show it if one is required. When the form is
 * dismissed, with or without a FormError, it calls b() on the stored callback, the same call the
 * failure listener makes. Both outcomes therefore continue through one path.
 */
package app.consent;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.ad.h_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import consentflow.ConsentCallback;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final ConsentCallback listener;

    public ConsentSuccessListener(Activity activity, h_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentForm.OnConsentFormDismissedListener dismissedListener = new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public final void onConsentFormDismissed(@Nullable FormError formError) {
                ((h_2) listener).b();
            }
        };
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, dismissedListener);
    }
}
