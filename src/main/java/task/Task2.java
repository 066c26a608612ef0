package task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.executor.TaskExecutors;
import tasks.CancelToken;

/**
 * The result of some asynchronous work: it completes once with a result, an error or as cancelled,
 * and runs the continuations attached with {@link #continueWith} on their executors.
 */
public class Task2<TResult> {

    public static final ExecutorService BACKGROUND_EXECUTOR = TaskExecutors.background;
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        private Handler handler;

        @Override
        public void execute(Runnable command) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
            handler.post(command);
        }
    };
    public static final ExecutorService DEFAULT_EXECUTOR = BACKGROUND_EXECUTOR;
    public static final ExecutorService SECONDARY_EXECUTOR = BACKGROUND_EXECUTOR;
    public static final ExecutorService REPORT_EXECUTOR = BACKGROUND_EXECUTOR;
    public static final ExecutorService RETRY_EXECUTOR = BACKGROUND_EXECUTOR;
    public static final ExecutorService CALLBACK_EXECUTOR = BACKGROUND_EXECUTOR;
    public static final ExecutorService EXECUTOR = BACKGROUND_EXECUTOR;

    public final Object lock = new Object();
    public boolean complete;
    public boolean cancelled;
    public TResult result;
    public Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    public static <T> Task2<T> call(Callable<T> callable) {
        return call(callable, BACKGROUND_EXECUTOR, null);
    }

    public static <T> Task2<T> call(final Callable<T> callable, Executor executor, final CancelToken token) {
        final Task2<T> task = new Task2<>();
        try {
            executor.execute(() -> {
                if (token != null && token.isCancellationRequested()) {
                    task.trySetCancelled();
                    return;
                }
                try {
                    task.trySetResult(callable.call());
                } catch (Exception e) {
                    task.trySetError(e);
                }
            });
        } catch (Exception e) {
            task.trySetError(e);
        }
        return task;
    }

    public static Task2<Void> delay(long delay) {
        return delay(delay, TaskExecutors.INSTANCE.scheduledExecutor, null);
    }

    public static Task2<Void> delay(long delay, ScheduledExecutorService executor, final CancelToken token) {
        final Task2<Void> task = new Task2<>();
        if (token != null && token.isCancellationRequested()) {
            task.trySetCancelled();
            return task;
        }
        if (delay <= 0) {
            task.trySetResult(null);
            return task;
        }
        executor.schedule(() -> {
            if (token != null && token.isCancellationRequested()) {
                task.trySetCancelled();
            } else {
                task.trySetResult(null);
            }
        }, delay, TimeUnit.MILLISECONDS);
        return task;
    }

    public <R> Task2<R> continueWith(final TaskContinuation<TResult, R> continuation, final Executor executor,
                                     final CancelToken token) {
        final Task2<R> next = new Task2<>();
        Runnable run = () -> {
            try {
                executor.execute(() -> {
                    if (token != null && token.isCancellationRequested()) {
                        next.trySetCancelled();
                        return;
                    }
                    try {
                        next.trySetResult(continuation.then(Task2.this));
                    } catch (Exception e) {
                        next.trySetError(e);
                    }
                });
            } catch (Exception e) {
                next.trySetError(e);
            }
        };
        boolean done;
        synchronized (lock) {
            done = complete;
            if (!done) {
                continuations.add(run);
            }
        }
        if (done) {
            run.run();
        }
        return next;
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public boolean trySetResult(TResult value) {
        return finish(value, null, false);
    }

    public boolean trySetError(Exception e) {
        return finish(null, e, false);
    }

    public boolean trySetCancelled() {
        return finish(null, null, true);
    }

    private boolean finish(TResult value, Exception e, boolean cancel) {
        List<Runnable> pending;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            error = e;
            cancelled = cancel;
            pending = continuations;
            continuations = null;
            lock.notifyAll();
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
        return true;
    }
}
