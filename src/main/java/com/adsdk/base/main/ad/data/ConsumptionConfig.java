/*
 * Pairs a scene impression rate (a double) with an integer success threshold. Instances are the
 * values of the consumption_config maps in AdnData and GlobalConfig, and an absent key leaves its
 * field at 0.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 广告消耗阈值配置
 */
@Keep
public class ConsumptionConfig {
    @SerializedName("scene_impr_rate")
    public double sceneImprRate;
    @SerializedName("success_threshold")
    public int successThreshold;

    public double getSceneImprRate() {
        return sceneImprRate;
    }

    public int getSuccessThreshold() {
        return successThreshold;
    }

    public void setSceneImprRate(double sceneImprRate) {
        this.sceneImprRate = sceneImprRate;
    }

    public void setSuccessThreshold(int successThreshold) {
        this.successThreshold = successThreshold;
    }
}
