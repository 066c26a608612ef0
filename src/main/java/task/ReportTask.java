/*
 * When run, asks its EventDispatcher to retry for the stored context and request code, then clears
 * the dispatcher's retryTask field.
 */
package task;

import android.content.Context;

import dispatch.EventDispatcher;

public final class ReportTask implements Runnable {

    public final EventDispatcher owner;
    public final Context context;
    public final int requestCode;

    public ReportTask(EventDispatcher eventDispatcher, Context context, int i) {
        this.owner = eventDispatcher;
        this.context = context;
        this.requestCode = i;
    }

    @Override
    public void run() {
        Context context = this.context;
        int i = this.requestCode;
        EventDispatcher eventDispatcher = this.owner;
        eventDispatcher.retry(context, i);
        // Cleared only after retry returns, so during retry retryTask still points at this task.
        eventDispatcher.retryTask = null;
    }
}
