package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Request frequency limit of an ad: at most {@code limit} requests within {@code interval} seconds.
 */
@Keep
public class RequestFrequencyInterval {

    @SerializedName("limit")
    public int limit;
    @SerializedName("interval")
    public int interval;

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
