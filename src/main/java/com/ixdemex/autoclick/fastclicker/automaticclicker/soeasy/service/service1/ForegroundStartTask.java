package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

import android.content.Context;
import android.content.Intent;

import com.belreza.core2.base.utils.LogUtils;

/**
 * Runs when a start token is consumed. It binds the service and lets StartConnection decide
 * whether the foreground start may proceed.
 */
public final class ForegroundStartTask implements ServiceStarter.StartConnection.TokenCallback {
    public final ServiceStarter starter;
    public final Intent intent;
    public final boolean startDirectly;
    public final ServiceStarter.StartResultCallback callback;

    @Override
    public final void onTokenReady() {
        Intent intent = this.intent;
        // The token is dropped so the intent reused for binding and for startForegroundService is
        // not matched against pending callbacks again.
        intent.removeExtra("fgs:start_token");
        try {
            Context context = this.starter.context;
            // Flag 1 is BIND_AUTO_CREATE, so binding creates the service if it is not running. A
            // bind that throws is reported as failure.
            context.bindService(intent, new ServiceStarter.StartConnection(context, intent, this.startDirectly, new SuccessCallback(this)), 1);
        } catch (Exception e) {
            LogUtils.e(null, e);
            this.callback.onResult(false);
        }
    }

    public ForegroundStartTask(Intent intent, ForwardingCallback forwardingCallback, ServiceStarter serviceStarter) {
        this.starter = serviceStarter;
        this.intent = intent;
        // Always false here, so the connection still checks canStartForeground.
        this.startDirectly = false;
        this.callback = forwardingCallback;
    }

    public final class SuccessCallback implements ServiceStarter.StartConnection.TokenCallback {
        public final ForegroundStartTask foregroundStartTask;

        SuccessCallback(ForegroundStartTask foregroundStartTask) {
            this.foregroundStartTask = foregroundStartTask;
        }

        @Override
        public final void onTokenReady() {
            this.foregroundStartTask.callback.onResult(true);
        }
    }
}
