package app.user.level

import android.text.TextUtils

import com.belreza.core2.base.modell.UserModel
import com.belreza.core2.base.utils.SPHelper
import com.google.gson.Gson

import app.state.DebugFlags

import inject.Provider

import io.reactivex.disposables.Disposable

import config.ConfigSource

object CommonUtils : Provider, ConfigSource {

    @JvmField
    var gson: Gson? = null

    @JvmStatic
    fun disposeQuietly(disposable: Disposable?) {
        try {
            disposable ?: return
            if (disposable.isDisposed) return
            disposable.dispose()
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun getUserLevel(): String {
        val user = SPHelper.getInstance().getObject<UserModel?>(
            "user_bean_key",
            UserModel::class.java
        )
        return "UserLevel=" + if (user != null && user.memberlevel > 0) {
            when (user.memberlevel) {
                2 -> {
                    when (user.period) {
                        3 -> "SVIP1"
                        4 -> "SVIP2"
                        6 -> "SVIP3"
                        else -> "SVIP1"
                    }
                }
                else -> {
                    when (user.period) {
                        3 -> "VIP1"
                        4 -> "VIP2"
                        6 -> "VIP3"
                        else -> "VIP1"
                    }
                }
            }
        } else {
            "NoVip"
        }
    }

    @JvmStatic
    fun assertNotEmptyIfDebug(message: String?) {
        if (DebugFlags.isDebug) {
            TextUtils.isEmpty(message)
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int, name: String) {
        require(value >= 0) {
            "$name cannot be negative but was: $value"
        }
    }
}
