// Stand-in for the Play Billing internal builder zzhg of the API proto zzhi.
package com.google.android.gms.internal.play_billing;

public final class zzhg {
    private int api;

    zzhg() {
    }

    public zzhg zzi(int api) {
        this.api = api;
        return this;
    }

    public zzhi zzc() {
        return new zzhi(api);
    }
}
