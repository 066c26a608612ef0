// Stand-in for the Play Billing internal logging proto zzhi (the API call a log entry is about).
package com.google.android.gms.internal.play_billing;

public final class zzhi {
    private final int api;

    zzhi(int api) {
        this.api = api;
    }

    public static zzhg zzz() {
        return new zzhg();
    }

    @Override
    public String toString() {
        return "Api{" + api + "}";
    }
}
