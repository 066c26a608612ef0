/*
 * Gson-mapped payload carrying a list of instance ids under block_instances. The getter returns
 * the list itself, and it is null when the key is missing.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep()
public class AdBlockData {
    @SerializedName(value = "block_instances")
    public List<Long> blockInstances;

    public List<Long> getBlockInstances() {
        return blockInstances;
    }

    public void setBlockInstances(List<Long> blockInstances) {
        this.blockInstances = blockInstances;
    }
}
