/*
 * Keeps the current user's UserModel in shared-preferences storage through SPHelper, with helpers
 * that reset it or mark a purchase. getUserModel reloads from storage on every call and overwrites
 * the static mUserModel, so the field mirrors the last value read or written. The purchase helpers
 * derive a subscription period from a product id with getPeriodByProductId, then store a model
 * with a member level. The reset helpers clear token, ids and expiry.
 */
package com.belreza.core2.base.modell;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.SPHelper;

@Keep
public class UserHelper {
    public static volatile UserModel mUserModel;

    /**
     * Reads the stored model under the class lock so it cannot interleave with putUserModel. It
     * then replaces mUserModel with the result and returns it.
     */
    public static UserModel getUserModel() {
        synchronized (UserHelper.class) {
            mUserModel = (UserModel) SPHelper.getInstance().getObject(DecodeUtils.a(""));
        }
        return mUserModel;
    }

    /**
     * Returns 0 when no user model is available; otherwise returns the stored register_time.
     */
    public static long getUserRegisterTime() {
        UserModel mUserModel = getUserModel();
        if (mUserModel == null) {
            return 0;
        }
        return mUserModel.register_time;
    }

    /**
     * Acts only when a model is already stored; nothing is created otherwise. It clears login
     * state (token, userid, exist, status -1, expireTime 0) and drops memberlevel to 0, but keeps
     * period, unlike putNewUserToSP. It saves through putUserModel, so mUserModel is updated too.
     */
    public static void initUserModelAndPutToSpIfNull() {
        UserModel mUserModel = getUserModel();
        if (mUserModel != null) {
            mUserModel.token = null;
            mUserModel.userid = null;
            mUserModel.memberlevel = 0;
            mUserModel.exist = false;
            mUserModel.status = -1;
            mUserModel.expireTime = 0L;
            putUserModel(mUserModel);
        }
    }

    /**
     * Starts from the stored model, or a fresh UserModel if none exists, and resets it, including
     * period. It writes straight to SPHelper without touching mUserModel, which keeps its old
     * value until the next getUserModel call.
     */
    public static void putNewUserToSP() {
        UserModel userModel = SPHelper.getInstance().getObject(DecodeUtils.a(""), UserModel.class);
        if (userModel == null) {
            userModel = new UserModel();
        }
        userModel.token = null;
        userModel.userid = null;
        userModel.memberlevel = 0;
        userModel.period = 0;
        userModel.exist = false;
        userModel.status = -1;
        userModel.expireTime = 0L;
        SPHelper.getInstance().putObject(DecodeUtils.a(""), userModel);
    }

    /**
     * Does the same reset as putNewUserToSP but sets memberlevel 2 and the period derived from
     * productId. For example, an id matching none of the checked substrings stores period 0.
     */
    public static void putPurchaseSVipUserToSP(String productId) {
        UserModel userModel = SPHelper.getInstance().getObject(DecodeUtils.a(""), UserModel.class);
        if (userModel == null) {
            userModel = new UserModel();
        }
        userModel.token = null;
        userModel.userid = null;
        userModel.period = getPeriodByProductId(productId);
        userModel.memberlevel = 2;
        userModel.exist = false;
        userModel.status = -1;
        userModel.expireTime = 0L;
        SPHelper.getInstance().putObject(DecodeUtils.a(""), userModel);
    }

    /**
     * Identical to putPurchaseSVipUserToSP except that memberlevel is 1.
     */
    public static void putPurchaseVipUserToSP(String itemId) {
        UserModel userModel = SPHelper.getInstance().getObject(DecodeUtils.a(""), UserModel.class);
        if (userModel == null) {
            userModel = new UserModel();
        }
        userModel.token = null;
        userModel.userid = null;
        userModel.period = getPeriodByProductId(itemId);
        userModel.memberlevel = 1;
        userModel.exist = false;
        userModel.status = -1;
        userModel.expireTime = 0L;
        SPHelper.getInstance().putObject(DecodeUtils.a(""), userModel);
    }

    /**
     * Ignores null. Otherwise it updates mUserModel and storage together inside the class lock, so
     * getUserModel cannot run between the two steps.
     */
    public static void putUserModel(UserModel newMuserModel) {
        if (newMuserModel != null) {
            synchronized (UserHelper.class) {
                mUserModel = newMuserModel;
                SPHelper.getInstance().putObject(DecodeUtils.a(""), newMuserModel);
            }
        }
    }

    /**
     * Checks substrings in a fixed order and returns the value of the first match, so an id
     * containing several of them gets the earlier branch's value. With no match it returns 0. A
     * null productId throws NullPointerException from contains.
     */
    public static int getPeriodByProductId(String productId) {
        if (productId.contains(DecodeUtils.a(""))) {
            return 3;
        } else if (productId.contains(DecodeUtils.a(""))) {
            return 6;
        } else if (productId.contains(DecodeUtils.a(""))) {
            return 4;
        } else if (productId.contains(DecodeUtils.a(""))) {
            return 1;
        } else if (productId.contains(DecodeUtils.a(""))) {
            return 2;
        } else if (productId.contains(DecodeUtils.a(""))) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * Falls back to a fixed default string when no user model is available. A stored model whose
     * snid is null returns null.
     */
    public static String getUserSnid() {
        UserModel userModel = getUserModel();
        return userModel == null ? DecodeUtils.a("") : userModel.snid;
    }
}
