/*
 * Gson model for the data part of one server-to-server result, carrying the bidid, id and cur
 * strings and the nested bid details; it sits between BidS2SResultResponse and BidS2SBidResponse.
 */
package com.adsdk.base.main.bid.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BidS2SResultDataResponse {
    @SerializedName("bidid")
    public String bidId;
    @SerializedName("id")
    public String id;
    @SerializedName("cur")
    public String cur;
    /**
     * Null when the JSON carries no bid object, so read it with a guard.
     */
    @SerializedName("bid")
    public BidS2SBidResponse bid;

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public BidS2SBidResponse getBid() {
        return bid;
    }

    public void setBid(BidS2SBidResponse bid) {
        this.bid = bid;
    }
}
