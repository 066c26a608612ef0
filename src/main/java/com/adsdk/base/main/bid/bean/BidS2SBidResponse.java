/*
 * Gson model of one bid inside a server-to-server result: id strings, an opaque payload string, a
 * price and three URL strings. It is reached through BidS2SResultDataResponse.bid.
 */
package com.adsdk.base.main.bid.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BidS2SBidResponse {
    @SerializedName("id")
    public String id;
    @SerializedName("impid")
    public String impId;
    @SerializedName("payload")
    public String payload;
    /**
     * Parsed as a double; an absent key leaves 0.0, which cannot be told apart from a zero price.
     */
    @SerializedName("price")
    public double price;
    @SerializedName("nurl")
    public String nUrl;
    @SerializedName("burl")
    public String bUrl;
    @SerializedName("lurl")
    public String lUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Accessor names keep the field's lowercase first letter, so they are getnUrl and setnUrl
     * rather than getNUrl and setNUrl, and the same holds for bUrl and lUrl.
     */
    public String getnUrl() {
        return nUrl;
    }

    public void setnUrl(String nUrl) {
        this.nUrl = nUrl;
    }

    public String getbUrl() {
        return bUrl;
    }

    public void setbUrl(String bUrl) {
        this.bUrl = bUrl;
    }

    public String getlUrl() {
        return lUrl;
    }

    public void setlUrl(String lUrl) {
        this.lUrl = lUrl;
    }
}
