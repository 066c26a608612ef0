package dispatch;

import android.content.Context;

import com.belreza.analytics.AsstAgentUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.cachedata.CacheRecord;
import batch.EventBatch;
import events.EventStore;
import report.JsonReportEvent;
import task.ReportTask;

/**
 * Sends the stored analytics records: all work runs on {@link #executor}; one batch at a time is
 * handed to the report path (AsstAgentUtils.reportEventIntercepted), and its outcome comes back
 * through {@link #dispatch(Context, EventBatch, boolean)}. Failed batches are retried later with a
 * growing delay ({@link ReportTask}).
 */
public final class EventDispatcher {

    public static final EventDispatcher instance = new EventDispatcher();

    /** Set once the first agent init has queued its start-up report. */
    public static boolean started;

    private static final int BATCH_SIZE = 50;
    private static final long MAX_RETRY_DELAY = 5 * 60 * 1000L;

    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-dispatch");
        thread.setDaemon(true);
        return thread;
    });
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-retry");
        thread.setDaemon(true);
        return thread;
    });

    public final EventStore store = new EventStore();
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /** The report whose batch is being sent; null when none is in flight. */
    public JsonReportEvent listener;
    /** Dispatches started since the last successful send. */
    public int dispatchCount;
    /** Failed sends in a row. */
    public int retryCount;
    /** The scheduled retry, if any. */
    public ReportTask retryTask;

    /**
     * Sends the next batch of stored records, unless one is already in flight. {@code reason}
     * says what asked for it (e.g. -2 enough records queued, -3 network back, 0 start-up).
     */
    public void dispatch(Context context, int reason) {
        if (cancelled.get() || listener != null) {
            return;
        }
        if (store.records.isEmpty()) {
            store.loadRecords();
        }
        if (store.records.isEmpty()) {
            return;
        }
        // records are kept newest first: send the oldest ones
        ArrayList<CacheRecord> records = new ArrayList<>();
        while (!store.records.isEmpty() && records.size() < BATCH_SIZE) {
            records.add(store.records.removeLast());
        }
        EventBatch batch = new EventBatch(records);
        store.batch = batch;
        JsonReportEvent report = new JsonReportEvent();
        report.eventBatch = batch;
        listener = report;
        dispatchCount++;
        AsstAgentUtils.getInstance().reportEventIntercepted(report);
    }

    /**
     * Outcome of a batch: delivered, its records are deleted; otherwise they go back to the store
     * and a retry is scheduled. Runs on the executor.
     */
    public void dispatch(final Context context, final EventBatch batch, final boolean delivered) {
        executor.execute(() -> {
            if (batch == null || store.batch != batch) {
                return;
            }
            store.batch = null;
            listener = null;
            if (delivered) {
                retryCount = 0;
                dispatchCount = 0;
                store.deleteRecords(batch.records);
                dispatch(context, 0);
            } else {
                for (CacheRecord record : batch.records) {
                    store.records.addLast(record);
                }
                scheduleRetry(context, 1);
            }
        });
    }

    /** Runs a scheduled retry on the executor. */
    public void retry(final Context context, final int reason) {
        executor.execute(() -> dispatch(context, reason));
    }

    /** Sends the behaviour records after {@code delayMillis} (one pending request at a time). */
    public void reportBehavior(long delayMillis, int reason, Context context) {
        schedule(context, reason, delayMillis);
    }

    private void scheduleRetry(Context context, int reason) {
        long delay = Math.min(1000L << Math.min(retryCount, 20), MAX_RETRY_DELAY);
        retryCount++;
        schedule(context, reason, delay);
    }

    private synchronized void schedule(Context context, int reason, long delayMillis) {
        if (retryTask != null) {
            return;
        }
        retryTask = new ReportTask(this, context, reason);
        scheduler.schedule(retryTask, delayMillis, TimeUnit.MILLISECONDS);
    }
}
