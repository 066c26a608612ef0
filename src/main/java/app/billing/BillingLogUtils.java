/*
 * Static helpers that build logging payloads for the billing event logger from a result and
 * numeric codes, and that map broadcast action names to event values. Both payload builders log
 * any exception and return null, so callers can receive null instead of a payload.
 */
package app.billing;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zzal;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgg;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgk;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzgn;
import com.google.android.gms.internal.play_billing.zzgr;
import com.google.android.gms.internal.play_billing.zzgv;

import com.android.billingclient.api.BillingResult;

public final class BillingLogUtils {
    public static final int UNSPECIFIED_CODE;

    @Nullable
    public static zzgh createLoggingPayload(int i, int i2, BillingResult billingResult) {
        try {
            zzgg payloadBuilder = zzgh.zzz();
            zzgn resultBuilder = zzgr.zzz();
            resultBuilder.zzk(billingResult.a);
            resultBuilder.zzj(billingResult.b);
            resultBuilder.zzl(i);
            payloadBuilder.zzi(resultBuilder);
            payloadBuilder.zzk(i2);
            return (zzgh) payloadBuilder.zzc();
        } catch (Exception e) {
            zzb.zzm("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    @Nullable
    public static zzgl createErrorLogPayload(int i) {
        try {
            zzgk errorBuilder = zzgl.zzz();
            errorBuilder.zzj(i);
            return (zzgl) errorBuilder.zzc();
        } catch (Exception e) {
            zzb.zzm("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static zzgv getEventByName(String str) {
        // A name absent from EventLogger.EVENT_MAP yields BROADCAST_ACTION_UNSPECIFIED rather than
        // null.
        return (zzgv) EventLogger.EVENT_MAP.getOrDefault(str, zzgv.BROADCAST_ACTION_UNSPECIFIED);
    }

    static {
        UNSPECIFIED_CODE = 0;

        zzal eventMap = EventLogger.EVENT_MAP;
    }
}
