/*
 * Holds one ad instance's configuration as parsed by Gson, plus runtime fields filled in later
 * through setters. Transient fields are skipped by Gson, so they never come from or go to the JSON
 * and start at their Java defaults. Once a bid is attached through setBidInfo, getRealEcpm,
 * getRealCurrency and getRealPrecision take their values from it instead of the configured ones,
 * and getWeightEcpm builds on getRealEcpm. toString and toEasyString build summary text through
 * OutlineUtil and StringBuilderUtil, using separators returned by DecodeUtils.a.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import bid.BidInfo;
import extra.AdExtraInfo;
import platforminfo.ExtraPlatformInfo;
import strings.StringBuilderUtil;

/**
 * 单个广告配置信息
 */
@Keep()
public class AdDataInfo {


    @SerializedName("adn_id")
    public int platformId;


    @SerializedName("ad_type")
    public int adType;


    /**
     * adId is filled from the instance_key key and instanceId from the id key; toString prints
     * both.
     */
    @SerializedName("instance_key")
    public String adId;


    /**
     * Configured value. getRealEcpm replaces it with the bid's ecpm whenever bidInfo is set, while
     * getEcpm always returns this field.
     */
    @SerializedName("ecpm")
    public double ecpm;

    /**
     * Multiplier used by getWeightEcpm only when greater than 0; the default of 0 leaves the ecpm
     * unweighted.
     */
    public transient double cpmValueWeights;

    public transient double cpmValueForFloor;

    public transient AdExtraInfo adExtraInfo;

    public transient ExtraPlatformInfo adExtraPlatformInfo;


    @SerializedName("expire_time")
    public long adExpiredTime;

    @SerializedName("request_frequency_interval")
    public RequestFrequencyInterval requestFrequencyInterval;


    /**
     * The values are boxed, so looking up a missing key returns null, and the whole map is null
     * when the JSON omits it.
     */
    @SerializedName("request_retry_interval")
    public Map<String, Integer> requestRetryInterval;


    /**
     * 广告展示间隔
     */
    @SerializedName("impression_frequency_interval")
    public ShowFrequencyInterval showFrequencyInterval;

    @SerializedName("bid_type")
    public int bidType;

    @SerializedName("id")
    public long instanceId;


    @SerializedName("forecast_level")
    public int forecastLevel;


    public transient int controllerDataAdType;

    public transient int controllerDataStrategyMode;

    /**
     * 广告集合分组下标
     */
    public transient int csGroupIndex;

    /**
     * 广告集合分组内层下标
     */
    public transient int csListIndex;


    public transient int index;


    public transient int cacheType;


    /**
     * Not read from JSON; getPlacementId returns null until setPlacementId runs, and toString
     * prints it together with index and cacheType.
     */
    public transient String placementId;

    /**
     * A boxed Boolean, so absent JSON gives null rather than false; callers of getTop must handle
     * null before unboxing.
     */
    @SerializedName("is_top")
    public Boolean isTop;

    /**
     * Configured precision, which getRealPrecision overrides with 1 once bidInfo is set.
     */
    @SerializedName("precision")
    public int precision;

    public void setAdExtraPlatformInfo(ExtraPlatformInfo adExtraPlatformInfo) {
        this.adExtraPlatformInfo = adExtraPlatformInfo;
    }

    public Boolean getTop() {
        return isTop;
    }

    public void setTop(Boolean top) {
        isTop = top;
    }

    /**
     * Includes only instanceId, platformId and adType, between DecodeUtils.a separators and a
     * closing brace.
     */
    public String toEasyString() {
        final StringBuilder sb = OutlineUtil.getString(DecodeUtils.a(""));
        sb.append(instanceId);
        sb.append(DecodeUtils.a(""));
        StringBuilderUtil.appendValue(sb, "", platformId);
        return OutlineUtil.appendString(sb, adType, '}');
    }

    @Override
    public String toString() {
        // Fields go out in a fixed order ending with bannerSize and a closing brace. The map and
        // interval objects print through their own toString, or as null when unset.
        final StringBuilder sb = OutlineUtil.getString(DecodeUtils.a(""));
        sb.append(instanceId);
        sb.append(DecodeUtils.a(""));
        StringBuilderUtil.appendValue(sb, "", platformId);
        OutlineUtil.appendString(sb, adId, '\'', DecodeUtils.a(""));
        StringBuilderUtil.appendValue(sb, "", adType);
        sb.append(ecpm);
        sb.append(DecodeUtils.a(""));
        sb.append(adExpiredTime);
        sb.append(DecodeUtils.a(""));
        sb.append(requestFrequencyInterval);
        sb.append(DecodeUtils.a(""));
        sb.append(requestRetryInterval);
        sb.append(DecodeUtils.a(""));
        OutlineUtil.appendString(sb, placementId, '\'', DecodeUtils.a(""));
        StringBuilderUtil.appendValue(sb, "", index);
        StringBuilderUtil.appendValue(sb, "", cacheType);
        return OutlineUtil.appendString(sb, bannerSize, '}');
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getCacheType() {
        return cacheType;
    }

    /**
     * 按权重调整后的 ecpm；权重不大于 0 时返回原始 ecpm
     */
    public double getWeightEcpm() {
        // The unweighted value is getRealEcpm, so it is the bid's ecpm when bidInfo is set.
        // Example: bid ecpm 2.0 with weight 1.5 returns 3.0; with weight 0 or -1 it returns 2.0
        // unchanged.
        if (cpmValueWeights <= 0) {
            return getRealEcpm();
        } else {
            return getRealEcpm() * cpmValueWeights;
        }
    }

    public int getControllerDataAdType() {
        return controllerDataAdType;
    }

    public void setControllerDataAdType(int controllerDataAdType) {
        this.controllerDataAdType = controllerDataAdType;
    }

    public int getControllerDataStrategyMode() {
        return controllerDataStrategyMode;
    }

    public void setControllerDataStrategyMode(int controllerDataStrategyMode) {
        this.controllerDataStrategyMode = controllerDataStrategyMode;
    }

    public int getCsGroupIndex() {
        return csGroupIndex;
    }

    public void setCsGroupIndex(int csGroupIndex) {
        this.csGroupIndex = csGroupIndex;
    }

    public int getCsListIndex() {
        return csListIndex;
    }

    public void setCsListIndex(int csListIndex) {
        this.csListIndex = csListIndex;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public ShowFrequencyInterval getShowFrequencyInterval() {
        return showFrequencyInterval;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getRealPrecision() {
        // Any attached bid fixes precision at 1, whatever the configured value; without one, the
        // configured precision is returned.
        if (bidInfo != null) {
            return 1;
        } else {
            return precision;
        }
    }

    /**
     * Transient, so a parsed object starts with null here and follows its configuration alone
     * until setBidInfo is called.
     */
    public transient BidInfo bidInfo;

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }

    public String getRealCurrency() {
        // Without a bid, the currency is the DecodeUtils.a value, not a configured field.
        if (bidInfo != null) {
            return bidInfo.currency;
        } else {
            return DecodeUtils.a("");
        }
    }

    public double getRealEcpm() {
        // Example: configured ecpm 0.8 and bidInfo.ecpm 1.2 give 1.2; setting bidInfo back to null
        // gives 0.8 again.
        if (bidInfo != null) {
            return bidInfo.ecpm;
        } else {
            return ecpm;
        }
    }

    public Map<String, Integer> getRequestRetryInterval() {
        return requestRetryInterval;
    }

    public void setRequestRetryInterval(Map<String, Integer> requestRetryInterval) {
        this.requestRetryInterval = requestRetryInterval;
    }

    public RequestFrequencyInterval getRequestFrequencyInterval() {
        return requestFrequencyInterval;
    }

    public void setRequestFrequencyInterval(RequestFrequencyInterval requestFrequencyInterval) {
        this.requestFrequencyInterval = requestFrequencyInterval;
    }

    public long getAdExpiredTime() {
        return adExpiredTime;
    }

    public void setAdExpiredTime(long adExpiredTime) {
        this.adExpiredTime = adExpiredTime;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getCpmValueForFloor() {
        return cpmValueForFloor;
    }

    public void setCpmValueForFloor(double cpmValueForFloor) {
        this.cpmValueForFloor = cpmValueForFloor;
    }

    public double getCpmValueWeights() {
        return cpmValueWeights;
    }

    public void setCpmValueWeights(double cpmValueWeights) {
        this.cpmValueWeights = cpmValueWeights;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Returns the configured value even when a bid is attached; getRealEcpm gives the effective
     * one.
     */
    public double getEcpm() {
        return ecpm;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }


    public AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }

    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public int getForecastLevel() {
        return forecastLevel;
    }

    public void setForecastLevel(int forecastLevel) {
        this.forecastLevel = forecastLevel;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ExtraPlatformInfo getAdExtraPlatformInfo() {
        return adExtraPlatformInfo;
    }

    /**
     * Transient, so it is 0 after parsing and set only through setBannerSize; toString prints it
     * last.
     */
    public transient int bannerSize;

    public int getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(int bannerSize) {
        this.bannerSize = bannerSize;
    }
}
