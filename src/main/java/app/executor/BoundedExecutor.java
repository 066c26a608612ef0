package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs Firebase Analytics background calls one at a time from a bounded queue; its thread stops
 * after 30 idle units.
 */
public final class BoundedExecutor extends ThreadPoolExecutor {
    public BoundedExecutor(TimeUnit unit, BlockingQueue<Runnable> queue) {
        super(0, 1, 30L, unit, queue);
    }
}
