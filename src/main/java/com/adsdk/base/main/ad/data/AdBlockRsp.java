/*
 * Gson-mapped response wrapper holding a status code, a success flag and an AdBlockData payload,
 * each bound to its JSON key, plus a timestamp.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep()
public class AdBlockRsp {
    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "data")
    public AdBlockData data;

    @SerializedName(value = "success")
    public boolean success;
    /**
     * Has no SerializedName, so a default Gson such as GsonUtil's maps it by field name to the key
     * timestamp; renaming the field changes that key.
     */
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public int getCode() {
        return code;
    }

    public AdBlockData getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AdBlockData data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }



}
