package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared executors of the ad sdk: a background pool and a scheduler for timeouts and refreshes.
 */
public final class AdExecutors {
    private static final AtomicInteger threadCount = new AtomicInteger();

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ad-executor-" + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    };

    public static final ScheduledThreadPoolExecutor scheduler = createScheduler();

    public static final Executor executor = scheduler;

    public static final Executor EXECUTOR = scheduler;

    private static ScheduledThreadPoolExecutor createScheduler() {
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(4, threadFactory);
        pool.setRemoveOnCancelPolicy(true);
        return pool;
    }

    private AdExecutors() {
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static RunnableScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return (RunnableScheduledFuture<?>) scheduler.schedule(task, delay, unit);
    }

    public static RunnableScheduledFuture<?> runBackgroundDelayed(Runnable task, long delay, TimeUnit unit) {
        return schedule(task, delay, unit);
    }

    public static void cancel(RunnableScheduledFuture<?> future) {
        if (future != null) {
            future.cancel(false);
            scheduler.remove(future);
        }
    }

    public static void cancelTask(RunnableScheduledFuture<?> future) {
        cancel(future);
    }

    public static void pause(RunnableScheduledFuture<?> future) {
        cancel(future);
    }
}
