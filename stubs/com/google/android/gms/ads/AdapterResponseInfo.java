// Stand-in for Google Mobile Ads AdapterResponseInfo (the serving adapter; a stand-in ad has no ad source).
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adapterClassName;

    AdapterResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public String getAdSourceName() {
        return "";
    }
}
