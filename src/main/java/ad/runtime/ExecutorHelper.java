/*
 * Holds a main-thread Handler, a registry map and a thread pool built from three parts.
 * TaskThreadPool counts accepted tasks. Its BoundedTaskQueue refuses offers while the pool can
 * still grow, so new threads are made up to 128 before any task is queued. NamedThreadFactory
 * names each thread and wraps it in SafeThread with LoggingUncaughtHandler. After 128 threads,
 * tasks queue without limit.
 */
package ad.runtime;

import android.os.Handler;
import android.os.Looper;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 全局执行器辅助类。
 * 提供主线程Handler以及任务线程池相关实现。
 */
public final class ExecutorHelper {
    /** 主线程Handler */
    public static final Handler mainHandler;

    /** 全局映射表 */
    public static final HashMap registry;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        // A plain HashMap, so concurrent access needs outside locking.
        registry = new HashMap<>();
        new ConcurrentHashMap<>();
        Runtime.getRuntime().availableProcessors();
        new Timer();
    }

    public static final class TaskThreadPool extends ThreadPoolExecutor {
        public final BoundedTaskQueue queue;
        /**
         * Raised for each task accepted by execute, lowered in afterExecute or when submission
         * fails other than by rejection.
         */
        public final AtomicInteger activeCount;

        @Override
        public final void afterExecute(Runnable r, Throwable t) {
            this.activeCount.decrementAndGet();
            super.afterExecute(r, t);
        }

        public TaskThreadPool(TimeUnit timeUnit, BoundedTaskQueue boundedTaskQueue, NamedThreadFactory namedThreadFactory) {
            // Core size 0 and maximum 128 with a 60-unit keep-alive. With core 0 the pool would
            // normally queue and not grow, so the queue's refusing offer is what makes it add
            // threads.
            super(0, 128, 60L, timeUnit, boundedTaskQueue, namedThreadFactory);
            // The back-reference is set here; until then offer sees a null executor and behaves
            // like a plain unbounded queue.
            boundedTaskQueue.executor = this;
            this.activeCount = new AtomicInteger();
            this.queue = boundedTaskQueue;
        }

        @Override
        public final void execute(Runnable r) {
            if (r == null) {
                // Null tasks are refused with NullPointerException; after shutdown, tasks are
                // dropped silently and not counted.
                throw new NullPointerException(DecodeUtils.a(""));
            }
            if (isShutdown()) {
                return;
            }
            this.activeCount.incrementAndGet();
            try {
                super.execute(r);
            } catch (RejectedExecutionException e) {
                DecodeUtils.a("");
                DecodeUtils.a("");
                // A rejected task is put straight into the queue. When the pool is at 128 threads,
                // offer then enqueues it, so the increment stays and is matched when the task
                // runs.
                this.queue.offer(r);
            } catch (Throwable th) {
                // Any other failure undoes the increment and is swallowed, so the task does not
                // run and the caller is not told.
                this.activeCount.decrementAndGet();
            }
        }

        /**
         * Builds the standard pool: keep-alive in seconds, a new queue and a factory with its own
         * prefix.
         */
        public static TaskThreadPool create() {
            return new TaskThreadPool(TimeUnit.SECONDS, new BoundedTaskQueue(), new NamedThreadFactory(DecodeUtils.a("")));
        }
    }

    public static final class BoundedTaskQueue extends LinkedBlockingQueue<Runnable> {
        public volatile TaskThreadPool executor;
        public int capacity;

        public BoundedTaskQueue() {
            this.capacity = Integer.MAX_VALUE;
            // The second assignment wins, so capacity is 0 and the size check in offer is always
            // true.
            this.capacity = 0;
        }

        @Override
        public final boolean offer(Runnable runnable) {
            if (runnable == null) {
                throw new NullPointerException(DecodeUtils.a(""));
            }
            // 线程数未达上限时拒绝入队，促使线程池创建新线程
            if (this.capacity <= size() && this.executor != null
                    && this.executor.getPoolSize() < this.executor.getMaximumPoolSize()) {
                return false;
            }
            return super.offer(runnable);
        }
    }

    /**
     * The factory's own AtomicLong value counts threads inside one pool, while the static
     * poolNumber gives each factory a distinct number in its prefix.
     */
    public static final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;

        public NamedThreadFactory(String str) {
            this.namePrefix = androidx.compose.ui.graphics.y_2.d(str).append(DecodeUtils.a("")).append(poolNumber.getAndIncrement()).append(DecodeUtils.a("")).toString();
            this.priority = 5;
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            if (runnable == null) {
                throw new NullPointerException(DecodeUtils.a(""));
            }
            // Each thread is a non-daemon SafeThread at priority 5 with LoggingUncaughtHandler.
            Thread thread = new SafeThread(runnable, this.namePrefix + getAndIncrement());
            thread.setDaemon(false);
            thread.setUncaughtExceptionHandler(new LoggingUncaughtHandler());
            thread.setPriority(this.priority);
            return thread;
        }
    }
}
