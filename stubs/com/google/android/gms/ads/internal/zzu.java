// Stand-in for the Google Mobile Ads internal zzu (its zzB() clock, called by the project).
package com.google.android.gms.ads.internal;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class zzu {
    private zzu() {
    }

    public static Clock zzB() {
        return DefaultClock.getInstance();
    }
}
