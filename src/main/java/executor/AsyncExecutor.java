package executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts ad work (showing, follow-up preloads) to the main thread.
 */
public final class AsyncExecutor {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        mainHandler.post(task);
    }
}
