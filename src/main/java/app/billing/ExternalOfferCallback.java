package app.billing;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzb;

public final class ExternalOfferCallback implements ActivityResultCallback {
    public final ProxyBillingActivity activity;

    public ExternalOfferCallback(ProxyBillingActivity proxyBillingActivity) {
        this.activity = proxyBillingActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ProxyBillingActivity proxyBillingActivity = activity;
        ActivityResult activityResult = (ActivityResult) result;
        proxyBillingActivity.getClass();
        Intent data = activityResult.getData();
        int responseCodeFromIntent = zzb.zzc(data, "ProxyBillingActivity");
        ResultReceiver resultReceiver = proxyBillingActivity.g;
        if (resultReceiver != null) {
            resultReceiver.send(responseCodeFromIntent, data == null ? null : data.getExtras());
        }
        if (activityResult.getResultCode() != -1 || responseCodeFromIntent != 0) {
            zzb.zzl("ProxyBillingActivity", String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s", new Object[]{Integer.valueOf(activityResult.getResultCode()), Integer.valueOf(responseCodeFromIntent)}));
        }
        proxyBillingActivity.finish();
    }
}
