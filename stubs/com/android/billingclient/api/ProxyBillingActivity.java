// Stand-in for Play Billing ProxyBillingActivity (there is no Play Store here: a purchase flow it is started for ends as cancelled by the user).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private static final int USER_CANCELED = 1;

    public ResultReceiver f;
    public ResultReceiver g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent result = new Intent(ACTION_PURCHASES_UPDATED);
            result.setPackage(getPackageName());
            result.putExtra("RESPONSE_CODE", USER_CANCELED);
            result.putExtra("DEBUG_MESSAGE", "The purchase flow was cancelled.");
            sendBroadcast(result);
        }
        finish();
    }
}
