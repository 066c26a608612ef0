// Stand-in for the Play Billing internal logging proto zzgr (a billing result: response code, debug message, reason).
package com.google.android.gms.internal.play_billing;

public final class zzgr {
    private final int responseCode;
    private final String debugMessage;
    private final int reason;

    zzgr(int responseCode, String debugMessage, int reason) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.reason = reason;
    }

    public static zzgn zzz() {
        return new zzgn();
    }

    @Override
    public String toString() {
        return "BillingResult{code=" + responseCode + ", message=" + debugMessage + ", reason=" + reason + "}";
    }
}
