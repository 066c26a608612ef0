package app.coroutine;

import android.os.Handler;

import org.jetbrains.annotations.NotNull;

import k9.l2_2;
import k9.y0_2;

import kotlin.coroutines.CoroutineContext;

/** Dispatcher that runs blocks on an Android {@link Handler}. */
public final class ModelSource extends DelayedDispatcher {

    public final Handler mHandler;

    public ModelSource(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        mHandler.post(block);
    }

    @Override
    @NotNull
    public y0_2 j(long timeMillis, @NotNull l2_2 block, @NotNull CoroutineContext context) {
        mHandler.postDelayed(block, Math.max(0L, timeMillis));
        return new DisposableHandlerCallback(this, block);
    }
}
