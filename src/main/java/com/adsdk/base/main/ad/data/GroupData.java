/*
 * One ad group: its id, the ad instances listed under the instances key, and the optional
 * cloudsmith thresholds. adList is null when instances is absent, and cloudsmith is null when its
 * key is missing, so both need a null check before use.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GroupData {
    @SerializedName("group_id")
    public long groupId; //广告组id
    @SerializedName("instances")
    public List<AdDataInfo> adList; // 广告组内广告
    @SerializedName("cloudsmith")
    public CloudSmithData cloudsmith;

    public List<AdDataInfo> getAdList() {
        return adList;
    }

    public CloudSmithData getCloudsmith() {
        return cloudsmith;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setAdList(List<AdDataInfo> adList) {
        this.adList = adList;
    }

    public void setCloudsmith(CloudSmithData cloudsmith) {
        this.cloudsmith = cloudsmith;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
