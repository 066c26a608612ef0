// Stand-in for the Play Billing internal builder zzgk of the success entry zzgl.
package com.google.android.gms.internal.play_billing;

public final class zzgk {
    private int type;
    private zzhi api;

    zzgk() {
    }

    public zzgk zzj(int type) {
        this.type = type;
        return this;
    }

    public zzgk zzi(zzhi api) {
        this.api = api;
        return this;
    }

    public zzgl zzc() {
        return new zzgl(type, api);
    }
}
