// Stand-in for the Play Billing internal preconditions helper zzaa (checkNotNull).
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    private zzaa() {
    }

    public static <T> T zzc(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
