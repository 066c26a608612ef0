// Stand-in for the Play Billing internal logging proto zzgl (a success entry: operation type and API).
package com.google.android.gms.internal.play_billing;

public final class zzgl {
    private final int type;
    private final zzhi api;

    zzgl(int type, zzhi api) {
        this.type = type;
        this.api = api;
    }

    public static zzgk zzz() {
        return new zzgk();
    }

    @Override
    public String toString() {
        return "Success{type=" + type + ", api=" + api + "}";
    }
}
