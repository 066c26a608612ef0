/*
 * Performs SDK start-up: opens the history loader, sets its page size to 5 under the loader's
 * lock, initializes the services, then marks SdkState as initialized and notifies the optional
 * callback holder. SdkState.initializing gates entry and is reset on exit.
 */
package startup;

import android.content.Context;

import app.history.HistoryLoader;

import app.state.SdkState;

import app.sdkinit.SdkInitializer;

import services.ServiceInitializer;

public final class SdkInitTask implements Runnable {

    public final Context context;
    public final SdkInitializer.InitCallbackHolder holder;

    public SdkInitTask(Context context, SdkInitializer.InitCallbackHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = this.context;
        SdkInitializer.InitCallbackHolder holder = this.holder;
        try {
            // Only a run that flips initializing from false to true does the work; one that finds
            // it true skips to the finally block.
            if (SdkState.initializing.compareAndSet(false, true)) {
                HistoryLoader historyLoader = HistoryLoader.Holder.INSTANCE;
                historyLoader.open(context);
                synchronized (historyLoader) {
                    historyLoader.pageSize = 5;
                }

                ServiceInitializer.Holder.INSTANCE.initialize(context);

                // Set only after both open and service initialization return, so an exception in
                // either leaves it false, skips the callback and propagates after the finally
                // block.
                SdkState.initialized.set(true);

                // The holder is optional; when present, its initializer is flagged before the
                // callback runs, so the callback sees it as initialized.
                if (holder != null) {
                    holder.initializer.initialized = true;
                    holder.callback.run();
                }
            }
        } finally {
            // In finally, so the flag is cleared even when open or initialize throws, letting a
            // later run try again.
            SdkState.initializing.set(false);
        }
    }
}
