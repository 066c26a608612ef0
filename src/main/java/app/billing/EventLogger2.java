package app.billing;

import com.google.android.gms.internal.play_billing.zzgh;

/**
 * An event logger that takes failure entries.
 */
public interface EventLogger2 extends EventLogger {
    void log(zzgh payload);
}
