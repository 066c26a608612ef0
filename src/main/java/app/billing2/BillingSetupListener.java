/*
 * Handles the billing setup outcome and service disconnects by posting one Runnable per registered
 * callback onto BillingManager's main-thread handler, so the callbacks run on the UI thread.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import app.billing.e_2;

import java.util.ArrayList;

public final class BillingSetupListener implements e_2
{
    public final String tag;

    public final BillingManager manager;

    public BillingSetupListener(BillingManager billingManager)
    {
        manager = billingManager;
        tag = "GooglePayUtil -";
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult)
    {
        // On code 0 each callback gets onAvailability, with true only when its tag equals
        // "GooglePayUtil -"; a callback tagged otherwise still hears false.
        if (billingResult.a == 0)
        {
            // The list is walked now but the Runnables run later, so a callback removed in between
            // is still invoked.
            for (final BillingCallback next : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
            {
                manager.mainHandler.post(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        BillingCallback cb = next;
                        cb.onAvailability(cb.tag.equals(BillingSetupListener.this.tag));
                    }
                });
            }
            return;
        }
        // Any other code reaches each callback as onError(SETUP, code, debug message).
        for (final BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            manager.mainHandler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    BillingManager.BillingOperation operation = BillingManager.BillingOperation.SETUP;

                    BillingResult result = billingResult;

                    int code = result.a;

                    String debugMessage = result.b;

                    BillingCallback cb = callback;

                    cb.tag.equals(BillingSetupListener.this.tag);

                    cb.onError(operation, code, debugMessage);
                }
            });
        }
    }

    @Override
    public final void onBillingServiceDisconnected()
    {
        // Posts one DisconnectRunnable per callback; its run only touches the callback reference,
        // so no hook is invoked.
        for (BillingCallback disconnectRunnable : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            this.manager.mainHandler.post(new DisconnectRunnable(disconnectRunnable));
        }
    }
}
