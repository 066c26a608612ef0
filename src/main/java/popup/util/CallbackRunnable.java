/*
 * Wraps a Runnable so that it can be posted safely, running it only when it is non-null.
 */
package popup.util;

public final class CallbackRunnable implements Runnable {
    public final Runnable callback;

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.run();
        }
    }

    public CallbackRunnable(Runnable runnable) {
        this.callback = runnable;
    }
}
