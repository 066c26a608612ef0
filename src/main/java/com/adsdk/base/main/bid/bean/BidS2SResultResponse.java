/*
 * Gson model of one entry in BidDataResponse.results, carrying an integer event id, status and
 * error code, a long instance id and an optional data block holding the bid.
 */
package com.adsdk.base.main.bid.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BidS2SResultResponse {
    @SerializedName("eventid")
    public int eventId;
    @SerializedName("status")
    public int status;
    @SerializedName("errorcode")
    public int errorCode;
    /**
     * Declared long while the other numeric keys are int, so values above Integer.MAX_VALUE parse
     * without overflow.
     */
    @SerializedName("instance_id")
    public long instanceId;
    /**
     * Null when the entry has no data key.
     */
    @SerializedName("data")
    public BidS2SResultDataResponse data;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public BidS2SResultDataResponse getData() {
        return data;
    }

    public void setData(BidS2SResultDataResponse data) {
        this.data = data;
    }
}
