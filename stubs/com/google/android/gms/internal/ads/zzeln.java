// Stand-in for the Google Mobile Ads internal class zzeln (only looked up by reflection; it has no zza method).
package com.google.android.gms.internal.ads;

public final class zzeln {
    private zzeln() {
    }
}
