// Stand-in for UMP UserMessagingPlatform (no consent server: consent is required where the device's network country is
// in the EEA, by the app's own isNetworkCountryInEU rule; there a plain form asks for it, and closing the form gives it).
package com.google.android.ump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;

public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The consent status of this process, unknown until the first update. */
    private static int consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {
        @Override
        public boolean canRequestAds() {
            return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        /** Privacy options are offered to the users who are asked for consent. */
        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            if (consentStatus == ConsentStatus.UNKNOWN) {
                return PrivacyOptionsRequirementStatus.UNKNOWN;
            }
            return consentStatus == ConsentStatus.NOT_REQUIRED
                    ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.REQUIRED;
        }

        /** Works out on the main looper whether the device's region requires consent; consent once given stays. */
        @Override
        public void requestConsentInfoUpdate(final Activity activity, ConsentRequestParameters parameters,
                final OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (!AutoClickerApplication.isNetworkCountryInEU(activity)) {
                        consentStatus = ConsentStatus.NOT_REQUIRED;
                    } else if (consentStatus != ConsentStatus.OBTAINED) {
                        consentStatus = ConsentStatus.REQUIRED;
                    }
                    if (onSuccess != null) {
                        onSuccess.onConsentInfoUpdateSuccess();
                    }
                }
            });
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    /** Shows the form while consent is required; otherwise tells the listener at once that it was dismissed. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        show(activity, listener, consentStatus == ConsentInformation.ConsentStatus.REQUIRED);
    }

    /** Shows the form again to the users who are offered privacy options. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        show(activity, listener, CONSENT_INFORMATION.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
    }

    /** On the main looper: the form, a text and a Consent button, whose closing obtains consent; or no form. */
    private static void show(final Activity activity, final ConsentForm.OnConsentFormDismissedListener listener,
            final boolean form) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!form) {
                    if (listener != null) {
                        listener.onConsentFormDismissed(null);
                    }
                    return;
                }
                final Dialog dialog = new Dialog(activity);
                LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                TextView text = new TextView(activity);
                text.setText("This app asks for your consent to use your data for ads.");
                root.addView(text);
                Button consent = new Button(activity);
                consent.setText("Consent");
                consent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                root.addView(consent);
                dialog.setContentView(root);
                dialog.setCancelable(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
                        if (listener != null) {
                            listener.onConsentFormDismissed(null);
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
