/*
 * Holds process-wide VIP and SVIP flags and works out membership from the current user model's
 * memberlevel. The flags are reused when a check comes within five seconds of the last refresh.
 * isVipUser times its cache with lastClickTime and isSVip times its own with lastClickTimeV2, so
 * the two windows run independently. isVip also reports true while the stored "ads_1hour" time
 * lies in the future. isVipV2 always reads the model, and checkVipFunc delegates to AppMarketUtils
 * and OutlineUtil instead of these fields.
 */
package com.belreza.core2.base.utils

import androidx.annotation.Keep

import com.belreza.core2.base.modell.UserHelper

import store.LuckyStore

@Keep
object VipAdUtil {
    @JvmField
    var lastClickTime: Long = 0

    //是否是vip
    @JvmField
    var isVip: Boolean? = false

    //是否是svip
    @JvmField
    var isSVip: Boolean? = null

    @JvmStatic
    fun isVipUser(): Boolean {
        val result1: Boolean
        // isNextClickUnder5s resets lastClickTime whenever it returns false, so calls at 0 s, 3 s
        // and 6 s give a refresh, then the cached flag, then another refresh.
        result1 = if (isVip() != null && isNextClickUnder5s()) {
            isVip()!!
        } else {
            val userModel = UserHelper.getUserModel()
            // Any memberlevel above 0 counts as VIP, and a null user model counts as not VIP.
            setIsVip(userModel != null && userModel.memberlevel > 0)
            isVip()!!
        }
        return result1
    }


    @JvmStatic
    fun isVipV2(): Boolean {
        val userModel = UserHelper.getUserModel()
        // No caching and no "ads_1hour" check here; the level is read on every call.
        val bv = userModel != null && userModel.memberlevel > 0
        return bv
    }

    @JvmStatic
    fun checkVipFunc(): Boolean {
        var isAdVip = false
        // This path neither reads nor writes this object's isVip or lastClickTime.
        if (AppMarketUtils.isVip() != null && AppMarketUtils.isNextClickUnder5s()) {
            isAdVip = OutlineUtil.isVip()
        } else {
            val model = UserHelper.getUserModel()
            isAdVip = OutlineUtil.setAndReturnIsVip(model != null && model.memberlevel > 0)
        }

        return isAdVip
    }

    @JvmField
    var lastClickTimeV2: Long = 0

    @JvmStatic
    fun isNextClickUnder5sV2(): Boolean {
        val now = System.currentTimeMillis()
        val deltaTime = now - lastClickTimeV2
        // Only a gap of 1 to 4999 ms counts as inside the window. A gap of 0 (same millisecond) or
        // a negative gap (the clock moved back) refreshes the timestamp and returns false.
        if (deltaTime in 1..4999) {
            return true
        } else {
            lastClickTimeV2 = now
            return false
        }
    }

    @JvmStatic
    fun isNextClickUnder5s(): Boolean {
        val now = System.currentTimeMillis()
        val deltaTime = now - lastClickTime
        if (deltaTime in 1..4999) {
            return true
        } else {
            lastClickTime = now
            return false
        }
    }

    //只返回vip状态，不做缓存
    @JvmStatic
    fun isVip(): Boolean {
        // A null flag returns false before the "ads_1hour" time is looked at.
        if (isVip == null) {
            return false
        } else if (LuckyStore.getInstance().getLong(0, "ads_1hour") > System.currentTimeMillis()) {
            return true
        } else {
            return isVip ?: false
        }
    }

    @JvmStatic
    fun setIsVip(z: Boolean?) {
        isVip = z
    }

    //返回svip状态，5秒内使用缓存
    @JvmStatic
    fun isSVip(): Boolean {
        if (isSVip != null && isNextClickUnder5sV2()) {
            return isSVip!!
        } else {
            val userModel = UserHelper.getUserModel()
            val result =
                (userModel != null && userModel.memberlevel == 2)
            setIsSVip(result)
            return isSVip!!
        }
    }

    @JvmStatic
    fun setIsSVip(z: Boolean?) {
        isSVip = z
    }
}
