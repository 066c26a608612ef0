/*
 * Handles a broadcast by checking that the lifecycle tracker holds a live current activity, and
 * only then starts a background thread running TickerTask over the TickerManager singleton; when
 * no activity is present the broadcast is ignored.
 */
package com.adsdk.base.main.admanager.ticker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.runtime.AppLifecycleTracker;

import java.lang.ref.Reference;

import ticker.TickerManager;

public class TimeTickerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Reference activityRef = AppLifecycleTracker.SingletonHolder.INSTANCE.currentActivity;
        // The reference may be unset or already cleared, and either case yields null.
        Activity currentActivity = activityRef == null ? null : (Activity) activityRef.get();
        if (!(currentActivity != null)) {
            return;
        }

        TickerManager manager = TickerManager.getInstance();
        // Thread creation can fail with OutOfMemoryError; it is caught and printed so the receiver
        // returns normally.
        try {
            new Thread(new TickerTask(manager)).start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
