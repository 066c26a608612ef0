// Stand-in for Google Mobile Ads ResponseInfo (names the adapter that served a stand-in ad).
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(String adapterClassName) {
        this.loadedAdapterResponseInfo = new AdapterResponseInfo(adapterClassName);
    }

    public String getMediationAdapterClassName() {
        return loadedAdapterResponseInfo.getAdapterClassName();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
