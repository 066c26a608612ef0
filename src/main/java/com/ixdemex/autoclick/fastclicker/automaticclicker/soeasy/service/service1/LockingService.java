package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

/**
 * Keep-alive foreground service. It shows an ongoing notification that opens the app; the
 * notification's close action (NotificationDismissHandler) stops the service.
 */
public class LockingService extends AppForegroundService {
    public static final String CHANNEL_ID = "locking_service";
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        promoteToForeground();
    }

    /** Posts the notification and enters the foreground. */
    public void promoteToForeground() {
        ServiceConfig config = createServiceConfig();
        startForeground(config.notificationId, config.notification);
    }

    @NonNull
    @Override
    public ServiceConfig createServiceConfig() {
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appName)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags));
        }
        Intent close = new Intent(context, NotificationDismissHandler.class);
        close.setAction("action_close_notification");
        builder.addAction(0, getString(R.string.str_action_close), PendingIntent.getBroadcast(context, 0, close, flags));
        return new ServiceConfig(NOTIFICATION_ID, builder.build());
    }

    /** The notification a foreground service shows, with its id. */
    public static final class ServiceConfig {
        public final int notificationId;
        public final Notification notification;

        public ServiceConfig(int notificationId, Notification notification) {
            this.notificationId = notificationId;
            this.notification = notification;
        }
    }
}
