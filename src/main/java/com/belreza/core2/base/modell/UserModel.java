/*
 * Holds the user's account and membership state and supports two kinds of serialization. For Gson,
 * @SerializedName maps fields to JSON keys such as memberLevel and expire_time. For Android
 * Parcel, readFromParcel and writeToParcel handle all 13 fields in the same order. The Parcel
 * constructor used by CREATOR delegates to readFromParcel.
 */
package com.belreza.core2.base.modell;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.BaseLocalModel;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.annotations.SerializedName;

@Keep
public class UserModel extends BaseLocalModel implements Parcelable {

    /**
     * userid and user_id are separate fields bound to the JSON keys userId and user_id, so Gson
     * fills whichever of them the payload contains.
     */
    @SerializedName("userId")
    public String userid;
    @SerializedName("memberLevel")
    public int memberlevel;
    public String token;
    public boolean exist;
    public int status;
    @SerializedName("expire_time")
    public long expireTime;
    public String snid;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("user_level")
    public int user_level;
    public long register_time;
    public int period;
    public boolean new_user;
    public String item_id;

    public UserModel() {

    }

    /**
     * Must mirror writeToParcel field for field. Booleans come back from a byte, where any nonzero
     * value means true.
     */
    public void readFromParcel(Parcel in) {
        token = in.readString();
        snid = in.readString();
        new_user = in.readByte() != 0;
        userid = in.readString();
        memberlevel = in.readInt();
        expireTime = in.readLong();
        exist = in.readByte() != 0;
        status = in.readInt();
        item_id = in.readString();
        period = in.readInt();
        user_id = in.readString();
        user_level = in.readInt();
        register_time = in.readLong();
    }

    /**
     * Includes only userid, memberlevel, exist, status, snid and new_user, each preceded by a
     * label string. token, expiry and period never appear.
     */
    public String toString() {
        return OutlineUtil.getString(DecodeUtils.a("")).append(this.userid).append(DecodeUtils.a("")).
                append(this.memberlevel).append(DecodeUtils.a("")).append(this.exist).append(DecodeUtils.a("")).
                append(this.status).append(DecodeUtils.a("")).append(this.snid).append(DecodeUtils.a("")).
                append(this.new_user).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(snid);
        // Booleans are written as a byte of 1 or 0, matched by the != 0 checks in readFromParcel.
        dest.writeByte((byte) (new_user ? 1 : 0));
        dest.writeString(userid);
        dest.writeInt(memberlevel);
        dest.writeLong(expireTime);
        dest.writeByte((byte) (exist ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(item_id);
        dest.writeInt(period);
        dest.writeString(user_id);
        dest.writeInt(user_level);
        dest.writeLong(register_time);
    }

    /**
     * Reading is delegated to readFromParcel, so the read order lives in one method.
     */
    public UserModel(Parcel parcel) {
        readFromParcel(parcel);
    }
    public static final class UserModelCreator implements Creator {
        public final UserModel createFromParcel(Parcel parcel) {
            return new UserModel(parcel);
        }

        public final UserModel[] newArray(int i) {
            return new UserModel[i];
        }
    }
    /**
     * Android looks up a static field with exactly this name to unparcel UserModel.
     */
    public static final Creator<UserModel> CREATOR = new UserModelCreator();

}
