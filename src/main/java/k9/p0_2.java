package k9;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

/** A dispatcher that can run a block after a delay. */
public interface p0_2 {

    y0_2 j(long timeMillis, l2_2 block, CoroutineContext context);

    /** Default delay: a shared daemon scheduler thread. */
    final class a_2 {
        private static ScheduledExecutorService scheduler;

        private static synchronized ScheduledExecutorService scheduler() {
            if (scheduler == null) {
                scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread thread = new Thread(r, "delay");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            return scheduler;
        }

        public static y0_2 a(long timeMillis, l2_2 block, CoroutineContext context) {
            final ScheduledFuture<?> future = scheduler().schedule(block, Math.max(0L, timeMillis), TimeUnit.MILLISECONDS);
            return () -> future.cancel(false);
        }
    }
}
