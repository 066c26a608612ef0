/*
 * Reports the result of a subscription consume to every registered callback. Code 0 calls
 * onSubsConsumed on each; anything else calls onError(SUBSCOMSUME, code, debug message).
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public final class ConsumeResponseListener implements e0.b
{
    public final String tag;

    /**
     * The argument is ignored; the tag is always "GooglePayUtil -".
     */
    public ConsumeResponseListener(String ignoredTag)
    {
        tag = "GooglePayUtil -";
    }

    public final void a(BillingResult result)
    {
        String tag = this.tag;

        // The whole list is notified in both branches, whatever each callback's tag.
        if (result.a == 0)
        {
            for (BillingCallback next : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
            {
                next.tag.equals(tag);
                next.onSubsConsumed();
            }
            return;
        }
        for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            BillingManager.BillingOperation operation = BillingManager.BillingOperation.SUBSCOMSUME;
            int code = result.a;
            String debugMessage = result.b;
            callback.tag.equals(tag);
            callback.onError(operation, code, debugMessage);
        }
    }
}
