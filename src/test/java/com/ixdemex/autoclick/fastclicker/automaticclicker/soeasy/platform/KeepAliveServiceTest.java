package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1.LockingService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1.LockingServiceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The keep-alive LockingService. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    /** The application starts the service; it runs in the foreground and its notification's close action stops it. */
    @Test
    public void appStartsTheKeepAliveServiceAndTheNotificationCloseStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(LockingService.class.getName(), started.getComponent().getClassName());

        LockingService service = Robolectric.buildService(LockingService.class, started).create().get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        PendingIntent close = shown.actions[0].actionIntent;
        close.send();
        ShadowLooper.idleMainLooper();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(LockingService.class.getName(), stopped.getComponent().getClassName());
    }

    /** A service that already runs is not started a second time. */
    @Test
    public void aRunningServiceIsNotStartedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockingService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        LockingServiceController.toggleLockingService(app, false);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
