/*
 * Carries response-wide defaults read from the global key of AdRequestData: consumption
 * thresholds, request frequency, retry intervals and impression frequency caps. The four JSON keys
 * match those in AdnData, so the same shapes appear at both global and per-network level. Each map
 * is keyed by a string and stays null when its key is absent.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class GlobalConfig {
    @SerializedName("consumption_config")
    public Map<String, ConsumptionConfig> consumptionConfig;
    @SerializedName("request_frequency_interval")
    public RequestFrequencyInterval requestFrequencyInterval;
    /**
     * Values are boxed Integers, so get on an absent key returns null rather than 0.
     */
    @SerializedName("request_retry_interval")
    public Map<String, Integer> requestRetryInterval;
    @SerializedName("impression_frequency_interval")
    public Map<String, ShowFrequencyInterval> showFrequencyIntervalMap;


    public Map<String, ConsumptionConfig> getConsumptionConfig() {
        return consumptionConfig;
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

    public void setConsumptionConfig(Map<String, ConsumptionConfig> consumptionConfig) {
        this.consumptionConfig = consumptionConfig;
    }

    public void setRequestFrequencyInterval(RequestFrequencyInterval requestFrequencyInterval) {
        this.requestFrequencyInterval = requestFrequencyInterval;
    }

    public void setRequestRetryInterval(Map<String, Integer> requestRetryInterval) {
        this.requestRetryInterval = requestRetryInterval;
    }

}
