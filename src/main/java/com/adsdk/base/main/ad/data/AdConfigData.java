/*
 * Gson-mapped root of the ad configuration: the global block, the list under adns and the
 * placement list, exposed through getters only. A missing key yields null, not an empty list.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep()
public class AdConfigData {

    //全局配置信息
    @SerializedName("global")
    public GlobalConfig globalConfig;

    //平台及广告信息
    @SerializedName("adns")
    public List<AdnData> adns;

    //广告位相关信息
    @SerializedName("placements")
    public List<AdPlacementData> placements;

    public List<AdnData> getAdns() {
        return adns;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public List<AdPlacementData> getPlacements() {
        return placements;
    }

}
