package app.billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzhb;

/**
 * Writes the billing client's success and failure entries, with their log context, to the log.
 */
public final class EventLoggerImpl implements EventLogger2 {
    public final Context context;
    public final zzhb logContext;

    public EventLoggerImpl(Context context, zzhb logContext) {
        this.context = context;
        this.logContext = logContext;
    }

    public final void logFailure(zzgh payload) {
        if (payload != null) {
            Log.v("BillingLogger", logContext + " " + payload);
        }
    }

    public final void logSuccess(zzgl payload) {
        if (payload != null) {
            Log.v("BillingLogger", logContext + " " + payload);
        }
    }

    @Override
    public final void log(zzgh payload) {
        logFailure(payload);
    }
}
