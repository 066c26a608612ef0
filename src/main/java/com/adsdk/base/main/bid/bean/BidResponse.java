/*
 * Top-level Gson model of a bid reply: status code, success flag, country and ip strings, and a
 * nested BidDataResponse holding the per-request results. Nothing here checks the values; callers
 * read them through the getters.
 */
package com.adsdk.base.main.bid.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BidResponse {
    /**
     * Gson leaves this 0 when the key is absent, as it leaves success false.
     */
    @SerializedName("code")
    public int code;
    /**
     * Stays null if the reply omits data, so callers need a null check before reaching the results
     * list.
     */
    @SerializedName("data")
    public BidDataResponse data;
    @SerializedName("success")
    public boolean success;
    @SerializedName("country")
    public String country;
    @SerializedName("ip")
    public String ip;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BidDataResponse getData() {
        return data;
    }

    public void setData(BidDataResponse data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
