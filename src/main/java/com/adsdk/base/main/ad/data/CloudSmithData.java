/*
 * Holds the promote and demote thresholds, the default level and the request base threshold that a
 * GroupData reads from its cloudsmith key. The two thresholds are doubles and accept fractions,
 * while default_level and request_base_threshold are ints. Any absent key leaves its field at 0.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 广告商联盟权益分级实体类
 */
@Keep
public class CloudSmithData {
    @SerializedName("promote_threshold")
    public double promoteThreshold;
    @SerializedName("demote_threshold")
    public double demoteThreshold;
    @SerializedName("default_level")
    public int defaultLevel;
    @SerializedName("request_base_threshold")
    public int requestBaseThreshold;

    public int getDefaultLevel() {
        return defaultLevel;
    }

    public double getDemoteThreshold() {
        return demoteThreshold;
    }

    public double getPromoteThreshold() {
        return promoteThreshold;
    }

    public int getRequestBaseThreshold() {
        return requestBaseThreshold;
    }


    public void setDefaultLevel(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    public void setDemoteThreshold(double demoteThreshold) {
        this.demoteThreshold = demoteThreshold;
    }

    public void setPromoteThreshold(double promoteThreshold) {
        this.promoteThreshold = promoteThreshold;
    }

    public void setRequestBaseThreshold(int requestBaseThreshold) {
        this.requestBaseThreshold = requestBaseThreshold;
    }
}
