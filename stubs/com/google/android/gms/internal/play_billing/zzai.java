// Stand-in for the Play Billing internal immutable list zzai (its empty list, zzk()).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzai {
    private zzai() {
    }

    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
