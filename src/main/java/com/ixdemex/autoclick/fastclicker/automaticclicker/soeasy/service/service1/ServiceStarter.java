package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belreza.core2.base.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide helper that starts services in the foreground. pendingCallbacks maps start tokens
 * to the work that runs once the service sees that token.
 */
public final class ServiceStarter {
    /**
     * Holds only the application context, so the static instance does not pin an Activity.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile ServiceStarter instance;
    public final Context context;

    public final Handler handler;
    public final ConcurrentHashMap<String, StartConnection.TokenCallback> pendingCallbacks = new ConcurrentHashMap<>();

    public ServiceStarter(Context context) {
        this.context = context.getApplicationContext();
        final ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Start work runs on a dedicated background looper, separate from the main thread.
        HandlerThread thread = new HandlerThread("ServiceStarter-Thread");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Double-checked locking on a volatile field. The context argument matters only on the first
     * call.
     */
    public static ServiceStarter getInstance(Context context) {
        if (ServiceStarter.instance == null) {
            synchronized (ServiceStarter.class) {
                if (ServiceStarter.instance == null) {
                    ServiceStarter.instance = new ServiceStarter(context);
                }
            }
        }
        return ServiceStarter.instance;
    }

    /**
     * A foreground start is treated as allowed below API 31, for apps targeting below 31, with the
     * overlay permission granted, or with a battery-optimization exemption. Otherwise it is
     * allowed only while process importance is foreground (100), foreground service (125) or
     * visible (200).
     */
    public final boolean canStartForeground() {
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        Context context = this.context;
        if (context.getApplicationInfo().targetSdkVersion < 31 || context.checkSelfPermission("android.permission.SYSTEM_ALERT_WINDOW") == 0 || ((PowerManager) context.getSystemService("power")).isIgnoringBatteryOptimizations(context.getPackageName())) {
            return true;
        }
        ActivityManager.RunningAppProcessInfo myMemoryState = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myMemoryState);
        int importance = myMemoryState.importance;
        return importance == 100 || importance == 200 || importance == 125;
    }

    public interface StartResultCallback {
        void onResult(boolean z);
    }

    public static final class StartConnection implements ServiceConnection {
        public final ForegroundStartTask.SuccessCallback callback;
        public final Context context;
        public final Intent intent;
        public final boolean startDirectly;

        public interface TokenCallback {
            void onTokenReady();
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.d("==> onServiceConnected, ComponentName: " + componentName);
            // A binder of another type means the service runs in another process or class, so the
            // start is cancelled and reported as failed.
            if (!(iBinder instanceof AppForegroundService.ForegroundBinder)) {
                LogUtils.d("ServiceBinder is not ForegroundService.BinderForForeground. It may start the service in different process. Cancel this service start. Service: " + this.intent, null);
                this.context.unbindService(this);
                this.callback.foregroundStartTask.callback.onResult(false);
                return;
            }
            AppForegroundService.ForegroundBinder foregroundBinder = (AppForegroundService.ForegroundBinder) iBinder;
            LockingService service = foregroundBinder.getService();
            if (this.startDirectly || ServiceStarter.instance.canStartForeground()) {
                // The foreground start is issued before the unbind below, so dropping the binding
                // does not leave an unstarted service to be destroyed.
                ContextCompat.startForegroundService(this.context, this.intent);
                service.promoteToForeground();
                // Reports success through SuccessCallback.
                this.callback.onTokenReady();
            } else {
                LogUtils.d("==> onServiceConnected, can't start foreground directly");
                this.callback.foregroundStartTask.callback.onResult(false);
            }
            this.context.unbindService(this);
        }

        @Override
        public final void onBindingDied(ComponentName componentName) {
            LogUtils.d("==> onBindingDied, ComponentName: " + componentName);
        }

        @Override
        public final void onNullBinding(ComponentName componentName) {
            LogUtils.d("==> onNullBinding, ComponentName: " + componentName);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            LogUtils.d("==> onServiceDisconnected, ComponentName: " + componentName);
        }

        public StartConnection(Context context, Intent intent, boolean z, @NonNull ForegroundStartTask.SuccessCallback successCallback) {
            this.context = context;
            this.intent = intent;
            this.startDirectly = z;
            this.callback = successCallback;
        }
    }
}
