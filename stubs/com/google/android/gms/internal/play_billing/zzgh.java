// Stand-in for the Play Billing internal logging proto zzgh (a failure entry: billing result, operation type, API).
package com.google.android.gms.internal.play_billing;

public final class zzgh {
    private final zzgr result;
    private final int type;
    private final zzhi api;

    zzgh(zzgr result, int type, zzhi api) {
        this.result = result;
        this.type = type;
        this.api = api;
    }

    public static zzgg zzz() {
        return new zzgg();
    }

    @Override
    public String toString() {
        return "Failure{result=" + result + ", type=" + type + ", api=" + api + "}";
    }
}
