/*
 * Mutable holder for an ad's platform, value, source name, format and unit name, plus an AppsFlyer
 * MediationNetwork. The fields are package-private and otherwise reached through plain getters and
 * setters. The five-argument constructor leaves the mediation network null, so it must be set
 * separately. The no-argument constructor leaves every field null.
 */
package com.adsdk.core.ast.callback;

import androidx.annotation.Keep;

import com.appsflyer.MediationNetwork;

@Keep
public class AdFirebaseParam {
    String platform;
    /**
     * Boxed Double, so an unset value reads as null rather than zero.
     */
    Double value;
    String sourceName;
    String adFormat;
    String adUnitName;
    MediationNetwork mMediationNetwork;

    public AdFirebaseParam() {
    }

    public AdFirebaseParam(String platform, Double value, String sourceName, String adFormat, String adUnitName) {
        this.platform = platform;
        this.value = value;
        this.sourceName = sourceName;
        this.adFormat = adFormat;
        this.adUnitName = adUnitName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public void setAdUnitName(String adUnitName) {
        this.adUnitName = adUnitName;
    }

    /**
     * Only this getter and its setter reach mMediationNetwork, under names that differ from the
     * field name.
     */
    public MediationNetwork getMediationNetworkAppsflyer() {
        return mMediationNetwork;
    }

    public void setMediationNetworkAppsflyer(MediationNetwork network) {
        mMediationNetwork = network;
    }
}
