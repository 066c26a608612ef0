package app.billing2;

/**
 * Posted on the main thread once per pending callback after the billing service disconnects.
 */
public final class DisconnectRunnable implements Runnable
{
    public final BillingCallback callback;

    public DisconnectRunnable(BillingCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        // Only fails when the callback is null.
        callback.getClass();
    }
}
