// Stand-in for the Play Billing internal builder zzgn of the billing-result proto zzgr.
package com.google.android.gms.internal.play_billing;

public final class zzgn {
    private int responseCode;
    private String debugMessage;
    private int reason;

    zzgn() {
    }

    public zzgn zzk(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public zzgn zzj(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    public zzgn zzl(int reason) {
        this.reason = reason;
        return this;
    }

    public zzgr zzc() {
        return new zzgr(responseCode, debugMessage, reason);
    }
}
