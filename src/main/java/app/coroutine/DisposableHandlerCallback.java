/*
 * Handle whose dispose removes the stored callback from the handler's mHandler, so a callback that
 * has not yet run there is dropped.
 */
package app.coroutine;

import k9.l2_2;
import k9.y0_2;

public final class DisposableHandlerCallback implements y0_2 {
    public final Runnable callback;
    public final ModelSource handler;

    public DisposableHandlerCallback(ModelSource modelSource, l2_2 callback) {
        this.handler = modelSource;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.handler.mHandler.removeCallbacks(this.callback);
    }
}
