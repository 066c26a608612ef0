package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissHandler extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the close-notification action toggles the locking service. Any other action is
        // ignored.
        boolean equals = "action_close_notification".equals(intent.getAction());
        if (equals) {
            LockingServiceController.toggleLockingService(context, true);
        }
    }
}
