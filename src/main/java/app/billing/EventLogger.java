package app.billing;

import com.google.android.gms.internal.play_billing.zzal;
import com.google.android.gms.internal.play_billing.zzgv;

/**
 * The billing client's event logger. EVENT_MAP maps a broadcast action name to its log entry type.
 */
public interface EventLogger {
    zzal<String, zzgv> EVENT_MAP = new zzal<>();
}
