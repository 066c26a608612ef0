package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The shared background executor and the scheduler used for delayed tasks. */
public final class TaskExecutors {

    public static final ExecutorService background = Executors.newCachedThreadPool(factory("task-bg"));

    /** Runs work off the main thread. */
    public static final Executor executor = background;

    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(factory("task-scheduler"));

    private TaskExecutors() {
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
