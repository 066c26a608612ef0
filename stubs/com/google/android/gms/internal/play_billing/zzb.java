// Stand-in for the Play Billing internal logging/bundle helper zzb (log lines, response code and debug message of a service Bundle or Intent).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class zzb {
    /** Thread count of the billing client's executor. */
    public static final int zza_3 = Runtime.getRuntime().availableProcessors();

    private static final int ERROR = 6;

    private zzb() {
    }

    public static void zzk(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzm(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    /** The response code in a service Bundle: ERROR when there is no Bundle, OK when it holds none. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzl(tag, "Unexpected null bundle received!");
            return ERROR;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            zzk(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        zzl(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return ERROR;
    }

    public static String zzh(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }

    public static int zzc(Intent intent, String tag) {
        if (intent == null) {
            zzl(tag, "Got null intent!");
            return ERROR;
        }
        return zzb(intent.getExtras(), tag);
    }
}
