/*
 * Per-app usage record whose Gson names map the JSON keys packageName and totalTime onto these
 * fields. It extends the BaseModel in com.belreza.core2.base, not the network one.
 */
package com.belreza.core2.base.modell;

import com.belreza.core2.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class AppModel extends BaseModel {

    @SerializedName("packageName")
    public String mPackageName;

    @SerializedName("totalTime")
    public long mTotalTimeInForeground;
}
