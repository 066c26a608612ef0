// Stand-in for the Play Billing internal value holder zzhl (zzd() hands back the value it holds).
package com.google.android.gms.internal.play_billing;

public class zzhl {
    private final Object value;

    public zzhl(Object value) {
        this.value = value;
    }

    public Object zzd() {
        return value;
    }
}
