package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1;

/**
 * Forwards start results to a delegate. A null delegate drops the result.
 */
public final class ForwardingCallback implements ServiceStarter.StartResultCallback {
    public final ServiceStarter.StartResultCallback delegate;

    @Override
    public final void onResult(boolean success) {
        ServiceStarter.StartResultCallback callback = this.delegate;
        if (callback != null) {
            callback.onResult(success);
        }
    }

    public ForwardingCallback(LogStartCallback delegate) {
        this.delegate = delegate;
    }
}
