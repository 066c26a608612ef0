/*
 * Describes one ad network from the adns list of AdRequestData: its numeric id and app key, plus
 * string-keyed maps for consumption thresholds, CPM weights, request retry intervals and
 * impression frequency caps. A map whose key is absent from the JSON stays null rather than empty,
 * so lookups need a null check first.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 广告商信息
 */
@Keep
public class AdnData {
    @SerializedName("adn_id")
    public int adnId;
    @SerializedName("app_key")
    public String appKey;
    /**
     * The consumption, request-frequency, retry and impression-frequency fields use the same JSON
     * keys as GlobalConfig, so a network-level value and a global one share one shape.
     */
    @SerializedName("consumption_config")
    public Map<String, ConsumptionConfig> consumptionConfig;
    /**
     * Values are boxed Doubles, so a lookup for a missing key returns null, and unboxing that
     * result would throw.
     */
    @SerializedName("cpm_value_weights")
    public Map<String, Double> cpmValueWeights;
    @SerializedName("request_frequency_interval")
    public RequestFrequencyInterval requestFrequencyInterval;
    @SerializedName("request_retry_interval")
    public Map<String, Integer> requestRetryInterval;
    @SerializedName("impression_frequency_interval")
    public Map<String, ShowFrequencyInterval> showFrequencyIntervalMap;


    public int getAdnId() {
        return adnId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, ConsumptionConfig> getConsumptionConfig() {
        return consumptionConfig;
    }

    public Map<String, Double> getCpmValueWeights() {
        return cpmValueWeights;
    }

    public RequestFrequencyInterval getRequestFrequencyInterval() {
        return requestFrequencyInterval;
    }

    public Map<String, Integer> getRequestRetryInterval() {
        return requestRetryInterval;
    }

    public Map<String, ShowFrequencyInterval> getShowFrequencyIntervalMap() {
        return showFrequencyIntervalMap;
    }


    public void setAdnId(int adnId) {
        this.adnId = adnId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setConsumptionConfig(Map<String, ConsumptionConfig> consumptionConfig) {
        this.consumptionConfig = consumptionConfig;
    }

    public void setCpmValueWeights(Map<String, Double> cpmValueWeights) {
        this.cpmValueWeights = cpmValueWeights;
    }

    public void setRequestFrequencyInterval(RequestFrequencyInterval requestFrequencyInterval) {
        this.requestFrequencyInterval = requestFrequencyInterval;
    }

    public void setRequestRetryInterval(Map<String, Integer> requestRetryInterval) {
        this.requestRetryInterval = requestRetryInterval;
    }

}
