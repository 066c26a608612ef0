/*
 * Reports the result of an in-app consume to every registered callback. Code 0 calls
 * onConsumeSuccess on each; anything else calls onError(INAPPCOMSUME, code, debug message).
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public final class ConsumeListener implements e0.h_2
{
    public final String tag;

    /**
     * The argument is ignored; the tag is always "GooglePayUtil -".
     */
    public ConsumeListener(String ignoredTag)
    {
        this.tag = "GooglePayUtil -";
    }

    public final void a(BillingResult result)
    {
        int responseCode = result.a;
        String tag = this.tag;
        // The whole list is notified in both branches, whatever each callback's tag.
        if (responseCode == 0)
        {
            for (BillingCallback next : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
            {
                next.tag.equals(tag);
                next.onConsumeSuccess();
            }
            return;
        }
        for (BillingCallback callback : (ArrayList<BillingCallback>) BillingManager.pendingCallbacks)
        {
            BillingManager.BillingOperation operation = BillingManager.BillingOperation.INAPPCOMSUME;
            int code = result.a;
            String debugMessage = result.b;
            callback.tag.equals(tag);
            callback.onError(operation, code, debugMessage);
        }
    }
}
