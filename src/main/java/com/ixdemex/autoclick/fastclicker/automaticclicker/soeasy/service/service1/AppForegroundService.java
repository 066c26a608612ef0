package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.belreza.core2.base.utils.LogUtils;

/**
 * Base for services started through ServiceStarter. A start intent may carry an "fgs:start_token"
 * extra, which is matched against ServiceStarter's pending callbacks.
 */
public abstract class AppForegroundService extends Service {

    /**
     * Bound to the main looper, so token callbacks always run on the main thread.
     */
    public final Handler handler;

    public AppForegroundService() {
        super();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Removing the token from the map makes its callback fire at most once. If the start
        // timeout already removed it, nothing runs here.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (intent != null && intent.hasExtra("fgs:start_token")) {
                    String stringExtra = intent.getStringExtra("fgs:start_token");
                    if (stringExtra != null) {
                        ServiceStarter.StartConnection.TokenCallback callback = ServiceStarter.getInstance(AppForegroundService.this).pendingCallbacks.remove(stringExtra);
                        LogUtils.d("==> handleStartToken, token: " + stringExtra + ", callback: " + callback);
                        if (callback != null) {
                            callback.onTokenReady();
                        }
                    }
                }
            }
        });
        createServiceConfig();
        return null;
    }

    @Override
    @CallSuper
    public final int onStartCommand(final Intent intent, int i, int i2) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (intent != null && intent.hasExtra("fgs:start_token")) {
                    String stringExtra = intent.getStringExtra("fgs:start_token");
                    if (stringExtra != null) {
                        ServiceStarter.StartConnection.TokenCallback callback = ServiceStarter.getInstance(AppForegroundService.this).pendingCallbacks.remove(stringExtra);
                        LogUtils.d("==> handleStartToken, token: " + stringExtra + ", callback: " + callback);
                        if (callback != null) {
                            callback.onTokenReady();
                        }
                    }
                }
            }
        });
        // 1 is START_STICKY. After a kill the system may restart the service with a null intent,
        // which the null check above tolerates.
        return 1;
    }

    @NonNull
    public abstract LockingService.ServiceConfig createServiceConfig();

    public static abstract class ForegroundBinder extends Binder {
        public abstract LockingService getService();
    }
}
