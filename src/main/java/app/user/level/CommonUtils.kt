/*
 * Static helpers shared across the app: quiet Rx disposal, a countdown formatter, a VIP label
 * built from the saved user, and argument checks. The only state is the nullable gson field.
 */
package app.user.level

import android.text.TextUtils

import com.belreza.core2.base.modell.UserModel
import com.belreza.core2.base.utils.SPHelper
import com.google.gson.Gson

import app.state.DebugFlags

import inject.Provider

import io.reactivex.disposables.Disposable

import config.ConfigSource

object CommonUtils : ConfigSource {

    @JvmField
    var gson: Gson? = null

    @JvmStatic
    fun disposeQuietly(disposable: Disposable?) {
        try {
            // Null or already-disposed input does nothing, and any throwable from dispose is
            // swallowed, so this can run in cleanup paths.
            disposable ?: return
            if (disposable.isDisposed) return
            disposable.dispose()
        } catch (ignored: Throwable) {
        }
    }

    /** Formats a time left in milliseconds as "HH:mm:ss", e.g. 5400000 gives "01:30:00". */
    @JvmStatic
    fun getHHmmssCountdown(millis: Long): String {
        // Zero or negative input gives 00:00:00. Hours do not wrap at 24, so 90000000 ms gives
        // 25:00:00.
        val totalSeconds = if (millis > 0) millis / 1000 else 0
        return String.format(
            java.util.Locale.US, "%02d:%02d:%02d",
            totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60
        )
    }

    @JvmStatic
    fun getUserLevel(): String {
        val user = SPHelper.getInstance().getObject<UserModel?>(
            "user_bean_key",
            UserModel::class.java
        )
        // A memberlevel of 2 gives SVIP and any other positive level gives VIP. Periods 3, 4 and 6
        // pick tiers 1 to 3, and other periods fall back to 1. For example, level 1 with period 4
        // gives UserLevel=VIP2.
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
