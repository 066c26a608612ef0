/*
 * Gson-mapped holder for the data block of a bid reply, with a list of per-request results plus
 * success and total counts, exposed through plain getters and setters; @Keep keeps the class from
 * being stripped by shrinking.
 */
package com.adsdk.base.main.bid.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class BidDataResponse {
    @SerializedName("results")
    public List<BidS2SResultResponse> results;
    @SerializedName("success")
    public int success;
    @SerializedName("total")
    public int total;

    /**
     * Null when the JSON has no results key.
     */
    public List<BidS2SResultResponse> getResults() {
        return results;
    }

    public void setResults(List<BidS2SResultResponse> results) {
        this.results = results;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
