package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

import android.content.Intent;

import com.belreza.core2.base.utils.LogUtils;

public final class StartTimeoutTask implements Runnable {
    public final ServiceStarter starter;
    public final String token;
    public final Intent intent;
    public final ServiceStarter.StartResultCallback callback;

    /**
     * Reports failure only if the token is still pending. If the service already consumed it,
     * remove returns null and nothing is reported, so the callback never gets both outcomes.
     */
    @Override
    public final void run() {
        if (this.starter.pendingCallbacks.remove(this.token) != null) {
            LogUtils.d("==> doStartForegroundService, timeout: " + this.intent);
            this.callback.onResult(false);
        }
    }

    public StartTimeoutTask(ServiceStarter starter, String str, Intent intent, ForwardingCallback forwardingCallback) {
        this.starter = starter;
        this.token = str;
        this.intent = intent;
        this.callback = forwardingCallback;
    }
}
