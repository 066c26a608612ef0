/*
 * Receives the result of the alternative billing only dialog for a ProxyBillingActivity: it
 * derives an int code from the result intent with zzb.zzc, sends that code and the intent's extras
 * to the activity's ResultReceiver when one is set, passes a message to zzb.zzl for unsuccessful
 * outcomes, and finishes the activity.
 */
package app.billing;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzb;

public final class AlternativeBillingCallback implements ActivityResultCallback {
    public final ProxyBillingActivity activity;

    public AlternativeBillingCallback(ProxyBillingActivity proxyBillingActivity) {
        this.activity = proxyBillingActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ProxyBillingActivity proxyBillingActivity = activity;
        ActivityResult activityResult = (ActivityResult) result;
        // The discarded getClass() call makes a null activity fail here with a
        // NullPointerException.
        proxyBillingActivity.getClass();
        Intent data2 = activityResult.getData();
        int responseCodeFromIntent = zzb.zzc(data2, "ProxyBillingActivity");
        ResultReceiver resultReceiver = proxyBillingActivity.f;
        if (resultReceiver != null) {
            resultReceiver.send(responseCodeFromIntent, data2 == null ? null : data2.getExtras());
        }
        // -1 is Activity.RESULT_OK, so a message goes out unless the dialog returned OK and the
        // code is 0.
        if (activityResult.getResultCode() != -1 || responseCodeFromIntent != 0) {
            zzb.zzl("ProxyBillingActivity", "Alternative billing only dialog finished with resultCode " + String.valueOf(activityResult.getResultCode()) + " and billing's responseCode: " + responseCodeFromIntent);
        }
        proxyBillingActivity.finish();
    }
}
