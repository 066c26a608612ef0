// Stand-in for the AdMob mediation adapter class (used as the key of network extras and as the serving adapter's name).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
