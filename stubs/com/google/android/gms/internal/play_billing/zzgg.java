// Stand-in for the Play Billing internal builder zzgg of the failure entry zzgh.
package com.google.android.gms.internal.play_billing;

public final class zzgg {
    private zzgn result;
    private int type;
    private zzhi api;

    zzgg() {
    }

    public zzgg zzi(zzgn result) {
        this.result = result;
        return this;
    }

    public zzgg zzk(int type) {
        this.type = type;
        return this;
    }

    public zzgg zzj(zzhi api) {
        this.api = api;
        return this;
    }

    public zzgh zzc() {
        return new zzgh(result == null ? null : result.zzc(), type, api);
    }
}
