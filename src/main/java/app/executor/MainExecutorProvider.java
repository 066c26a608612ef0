/*
 * Picks a main-thread executor provider at class load. When java.vm.name is Dalvik, as on Android,
 * DEFAULT posts commands to the main Looper. Elsewhere getExecutor returns null, so callers must
 * handle null.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.util.concurrent.Executor;

public class MainExecutorProvider {
    public static final MainExecutorProvider DEFAULT;

    static {
        DEFAULT =
                "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidMainExecutorProvider() : new MainExecutorProvider();
    }

    public MainExecutorProvider() {
        isSupported = true;
        // isSupported stays true whatever this probe finds. Only NoClassDefFoundError and
        // NoSuchMethodException are swallowed.
        try {
            MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class).setAccessible(true);
        } catch (NoClassDefFoundError | NoSuchMethodException e) {
            // the private Lookup constructor is not available on this runtime
        }
    }

    public final boolean isSupported;

    public Executor getExecutor() {
        return null;
    }

    public static final class AndroidMainExecutorProvider extends MainExecutorProvider {

        @Override
        public final Executor getExecutor() {
            // Each call creates a new executor, and all of them post to the main Looper.
            return new MainThreadExecutor();
        }

        public static final class MainThreadExecutor implements Executor {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable command) {
                // post queues the command even when called on the main thread, so the command
                // never runs inline.
                handler.post(command);
            }
        }
    }

}
