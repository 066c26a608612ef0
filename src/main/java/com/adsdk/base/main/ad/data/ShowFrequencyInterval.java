/*
 * An impression frequency cap made of three ints read from JSON: limit, interval and
 * block_duration, each 0 when absent. Instances are the values of the
 * impression_frequency_interval maps in AdnData and GlobalConfig.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ShowFrequencyInterval {

    @SerializedName("limit")
    public int limit;
    @SerializedName("interval")
    public int interval;
    @SerializedName("block_duration")
    public int blockDuration;

    public int getBlockDuration() {
        return blockDuration;
    }

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public void setBlockDuration(int blockDuration) {
        this.blockDuration = blockDuration;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
