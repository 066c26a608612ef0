/*
 * Flat per-placement control record from the placements list of AdRequestData: placement id, type,
 * ad type, strategy mode, limits, and the ad groups to draw from. It reads the same strategy_mode,
 * cloudsmith_enable, inventory_limit, concurrency_limit and binary_config keys that
 * AdPlacementData nests under each rule's settings, but here at placement level. Its transient
 * fields are never read from JSON; Gson leaves them null or 0 until the setters assign them.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import extra.AdExtraInfo;

/**
 * 广告位控制信息实体类
 * 服务端返回的来自一个广告位的数据
 * 多个广告位组成 @AdRequestData #data
 */
@Keep
public class ControllerData {
    @SerializedName("placement_id")
    public String placementId; //广告位id
    /**
     * Read from the placement_type key, while the field and its accessors keep the cacheType name.
     */
    @SerializedName("placement_type")
    public int cacheType;  //广告位类型标识
    @SerializedName("strategy_mode")
    public int strategyMode;//广告组选取方式
    @SerializedName("cloudsmith_enable")
    public int cloudSmithEnable;//分级权益开关
    @SerializedName("inventory_limit")
    public int cacheCount; //缓存上限
    @SerializedName("ad_type")
    public int adType;
    @SerializedName("concurrency_limit")
    public int countInGroup;   //并发请求广告数量
    @SerializedName("binary_config")
    public int binaryConfig;
    /**
     * Null when the groups key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("groups")
    public List<GroupData> groups;    // 广告位规则组


    public transient AdExtraInfo adExtraInfo;
    public transient String country;
    public transient String instanceIds;
    public transient int poolTest;
    /**
     * Transient, so Gson does not fill it from the response-level strategy_id in AdRequestData; it
     * stays 0 until setStrategyId is called.
     */
    public transient long strategyId;
    /**
     * Static, so Gson skips these two; they name the mode values 1 and 2, the same pair that
     * AdPlacementSetting declares.
     */
    public static int STRATEGY_MODE_WATERFALL = 1;
    public static int STRATEGY_MODE_MIX = 2;

    public AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }

    public int getAdType() {
        return adType;
    }

    public int getBinaryConfig() {
        return binaryConfig;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getCacheType() {
        return cacheType;
    }

    public int getCloudSmithEnable() {
        return cloudSmithEnable;
    }

    public int getCountInGroup() {
        return countInGroup;
    }

    public String getCountry() {
        return country;
    }

    public List<GroupData> getGroups() {
        return groups;
    }

    public String getInstanceIds() {
        return instanceIds;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPoolTest() {
        return poolTest;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public int getStrategyMode() {
        return strategyMode;
    }


    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setBinaryConfig(int binaryConfig) {
        this.binaryConfig = binaryConfig;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public void setCloudSmithEnable(int cloudSmithEnable) {
        this.cloudSmithEnable = cloudSmithEnable;
    }

    public void setCountInGroup(int countInGroup) {
        this.countInGroup = countInGroup;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGroups(List<GroupData> groups) {
        this.groups = groups;
    }

    public void setInstanceIds(String instanceIds) {
        this.instanceIds = instanceIds;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPoolTest(int poolTest) {
        this.poolTest = poolTest;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyMode(int strategyMode) {
        this.strategyMode = strategyMode;
    }

}
