// Stand-in for Google Mobile Ads AdapterStatus (one adapter's initialisation state).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
