// Stand-in for AppLovin MAX MaxNativeAd (a stand-in native ad: title "Ad", no body, call to action or media).
package com.applovin.mediation.nativeAds;

public final class MaxNativeAd {
    MaxNativeAd() {
    }

    String getTitle() {
        return "Ad";
    }

    /** A stand-in ad has no media, so no aspect ratio. */
    public float getMediaContentAspectRatio() {
        return 0f;
    }
}
