/*
 * Gates ad display and reports ad analytics events through LogEventUtil. checkIsVip runs a fixed
 * sequence of checks: membership, VPN check, connectivity, remote position mode, cached-ad
 * availability and per-tag frequency limits. It logs one reason event and returns at the first
 * check that decides. The frequency stage shares two mutable maps with hasLimitType, which opens
 * or resets a time window per tag, while checkIsVip increments the counters. Launch timestamps in
 * the top fields feed isAdFirstAvailable, and most logging helpers append the suffix built by
 * getHotLaunchStringWithType.
 */
package com.adsdk.core.ast.callback

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.SystemClock

import androidx.annotation.Keep

import com.adsdk.core.ast.analytic.LogEventUtil
import com.adsdk.core.ast.factory.ProviderFactory
import com.adsdk.core.ast.lang.LanguageCheckUtils
import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.utils.ManufacturerUtils
import com.belreza.core2.base.utils.NetworkUtils
import com.belreza.core2.base.utils.OutlineUtil
import com.belreza.core2.base.utils.RemoteConfigUtils

import task.Task2

import app.model.counts.TagCounts
import ad.key.LongPair
import app.overlay.ArgChecks

import stats.AppStatsUtil

import java.util.Locale

import kotlin.math.ceil

@Keep
object UploadEventUti {

    /**
     * Read in the SystemClock.elapsedRealtime() base, because isAdFirstAvailable subtracts it from
     * that clock; zero means unset.
     */
    @JvmStatic
    var loadFirstDurationTime = 0L

    @JvmStatic
    var initSuccessDurationTime = 0L

    @JvmStatic
    var durationTime = 0L

    @JvmStatic
    @set:JvmName("setIsBackground")
    var isBackground = false

    /**
     * Appended as-is to the hot-launch suffix in getHotLaunchStringWithType.
     */
    @JvmStatic
    var hotLaunchType = 0


    /**
     * All three timestamps must be nonzero, and each interval is rounded up to whole seconds, so
     * 2500 ms is logged as 3. Only durationTime and initSuccessDurationTime are cleared, so a
     * second call returns false until both are set again, even though loadFirstDurationTime keeps
     * its value.
     */
    @JvmStatic
    fun isAdFirstAvailable(): Boolean {
        if (durationTime > 0 && initSuccessDurationTime > 0 && loadFirstDurationTime > 0) {
            val interimIntervalTime = (SystemClock.elapsedRealtime() - durationTime).toDouble()
            val loadFirstIntervalTime =
                (SystemClock.elapsedRealtime() - initSuccessDurationTime).toDouble()
            val initIntervalTime =
                (SystemClock.elapsedRealtime() - loadFirstDurationTime).toDouble()
            // Passes an event name and then three name/value pairs, an even parameter count, which
            // logEvent needs to build its string.
            logEvent(
                DecodeUtils.a(""),
                DecodeUtils.a(""),
                ceil(interimIntervalTime / 1000).toLong(),
                DecodeUtils.a(""),
                ceil(loadFirstIntervalTime / 1000).toLong(),
                DecodeUtils.a(""),
                ceil(initIntervalTime / 1000).toLong()
            )
            durationTime = 0L
            initSuccessDurationTime = 0L
            return true
        }
        return false
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        // Without an application context the method reports online, and it does the same when the
        // system call throws. A failed lookup therefore never counts as offline.
        val context = OutlineUtil.getBaseApplication(DecodeUtils.a("")) ?: return true
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            return networkInfo != null && networkInfo.isAvailable
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
        return true
    }

    /**
     * Only the matching placement combined with one of three accepted ad types yields the prefix
     * plus hotLaunchType. Any other ad type for that placement, and any other placement, yields a
     * different fixed fallback string.
     */
    @JvmStatic
    fun getHotLaunchStringWithType(adAdType: String?, placementId: String?): String? {
        if (DecodeUtils.a("") == placementId) {
            if (DecodeUtils.a("") != adAdType && DecodeUtils.a("") != adAdType && DecodeUtils.a("") != adAdType) {
                return DecodeUtils.a("")
            }
            return OutlineUtil.getString(DecodeUtils.a("")).append(hotLaunchType).toString()
        }
        return DecodeUtils.a("")
    }

    @JvmStatic
    fun canShowAd(adFormat: String?, isFirstTime: Boolean): Boolean {
        // Uses the current remote position-mode table, as fetched and updated by
        // RemoteConfigUtils.
        return canShowAd(RemoteConfigUtils.getAndUpdateAdPositionMode(), adFormat, isFirstTime)
    }

    /**
     * In the pair, first is the maximum count and second is the window length in seconds. This
     * method only reads counters and opens or resets windows; checkIsVip does the incrementing.
     * For example, with (3, 60) a tag counted three times within 60 s is limited.
     */
    @JvmStatic
    fun hasLimitType(
        tag: String,
        limitModeHashmap: HashMap<String, LongPair>,
        curTimeStamp: Long
    ): Boolean {
        val limitPairRecord = limitModeHashmap[tag]
        if (limitPairRecord != null) {
            //条数控制
            val recordTimeStamp = limitTypeTime[tag] ?: 0L
            val count = totalLimitTypeTime[tag] ?: 0
            // The first time a tag is seen, its window opens at curTimeStamp with a count of 0,
            // and the method reports no limit.
            if (recordTimeStamp == 0L) {
                limitTypeTime[tag] = curTimeStamp
                totalLimitTypeTime[tag] = 0
            } else {
                // The window length is seconds × 1000, and elapsed time is measured with the
                // current wall clock against the stored start.
                if (System.currentTimeMillis() - recordTimeStamp < (limitPairRecord.second.toLong() * 1000)) {
                    if (count >= limitPairRecord.first) {
                        return true
                    }
                } else {
                    // An expired window restarts with a zero count, so the call reports no limit.
                    limitTypeTime[tag] = curTimeStamp
                    totalLimitTypeTime[tag] = 0
                }
            }
        }
        return false
    }

    @JvmStatic
    fun invokeFunctionDelay(isDelay: Boolean, delayMillis: Long, function: () -> Unit) {
        if (isDelay) {
            // The delayed path runs the function on Task2.CALLBACK_EXECUTOR after delayMillis;
            // otherwise it runs synchronously on the caller's thread.
            Task2.delay(delayMillis).continueWith({ function.invoke() }, Task2.CALLBACK_EXECUTOR, null)
        } else {
            function.invoke()
        }
    }

    @JvmStatic
    fun logAdMixEvent(adType: String?, placement: String?, platformId: Int?) {
        // The label is a prefix, the placement (null becomes empty), a separator and the platform
        // name. A null platformId is looked up as -1.
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            adType,
            OutlineUtil.appendStringV2(
                DecodeUtils.a(""),
                placement.orEmpty(),
                DecodeUtils.a("")
            ).append(ManufacturerUtils.getPlatformAdById(platformId ?: -1)).toString()
        )
    }

    @JvmStatic
    fun logAdEventToSv(adAdType: String?, placement: String?, platformId: Int?) {
        // Builds the same label as logAdMixEvent, then adds a separator and the hot-launch suffix
        // for this ad type and placement.
        val pickHotLaunchStringWithType = getHotLaunchStringWithType(adAdType, placement)
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            adAdType,
            OutlineUtil.appendStringV2(
                DecodeUtils.a(""),
                placement.orEmpty(),
                DecodeUtils.a("")
            ).append(ManufacturerUtils.getPlatformAdById(platformId ?: -1))
                .append(DecodeUtils.a("")).append(pickHotLaunchStringWithType).toString()
        )
    }

    @JvmStatic
    fun logAdIntersShowToSv(placement: String?, platformId: Int?) {
        DecodeUtils.a("")
        // The extra event fires only when no-network-country mode is on and the device is offline;
        // the main show event on the next line is logged in every case.
        if (ProviderFactory.getInstance().cleanProvider.isNonetwork_ad_show_country && !isNetworkAvailable())
            logAdEventToSv(DecodeUtils.a(""), placement, platformId)
        logAdEventToSv(DecodeUtils.a(""), placement, platformId)
    }

    @JvmStatic
    fun logAdRewardedShowToSv(placement: String?, platformId: Int?) {
        DecodeUtils.a("")
        if (ProviderFactory.getInstance().cleanProvider.isNonetwork_ad_show_country && !isNetworkAvailable())
            logAdEventToSv(DecodeUtils.a(""), placement, platformId)
        logAdEventToSv(DecodeUtils.a(""), placement, platformId)
    }

    @JvmStatic
    fun logAdOpenShow(placement: String?, platformId: Int?) {
        DecodeUtils.a("")
        if (ProviderFactory.getInstance().cleanProvider.isNonetwork_ad_show_country && !isNetworkAvailable())
            logAdEventToSv(DecodeUtils.a(""), placement, platformId)
        logAdEventToSv(DecodeUtils.a(""), placement, platformId)
    }

    @JvmStatic
    fun logAdMixShow(placement: String?, platformId: Int?) {
        // Unlike the other show loggers, the main event goes through logAdMixEvent and so carries
        // no hot-launch suffix.
        if (ProviderFactory.getInstance().cleanProvider.isNonetwork_ad_show_country && !isNetworkAvailable())
            logAdEventToSv(DecodeUtils.a(""), placement, platformId)
        logAdMixEvent(DecodeUtils.a(""), placement, platformId)
    }

    /**
     * The label carries only the platform name, with no placement.
     */
    @JvmStatic
    fun logAdEventByPlatformId(adType: String?, platformId: Int?) {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            adType,
            OutlineUtil.getString(DecodeUtils.a(""))
                .append(ManufacturerUtils.getPlatformAdById(platformId ?: -1)).toString()
        )
    }

    @JvmStatic
    fun logAdEventByPlatformIdV2(adType: String?, platformId: Int?) {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            adType,
            OutlineUtil.getString(DecodeUtils.a(""))
                .append(ManufacturerUtils.getPlatformAdById(platformId ?: -1)).toString()
        )
    }

    @JvmStatic
    fun logAdShouldShow(adType: String?, placement: String?) {
        // A null or empty placement logs nothing.
        if (placement == null || placement.isEmpty())
            return
        val pickHotLaunchStringWithType = getHotLaunchStringWithType(adType, placement)
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            adType,
            DecodeUtils.a("") + placement + pickHotLaunchStringWithType
        )
    }

    @JvmStatic
    fun logAdMixShouldShow(adType: String?, placement: String?) {
        // Logs only when LanguageCheckUtils.isNotEmpty accepts the placement, and adds no
        // hot-launch suffix.
        if (LanguageCheckUtils.isNotEmpty(placement))
            LogEventUtil.logBehaviorToIggFacebookFirebase(adType, DecodeUtils.a("") + placement)
    }

    /**
     * Wall-clock start of the current limit window for each tag; hasLimitType sets it when a
     * window opens or expires.
     */
    @JvmField
    var limitTypeTime: HashMap<String, Long> = hashMapOf()

    /**
     * Shows counted in the current window for each tag, plus an aggregate key that checkIsVip
     * bumps alongside each tag. hasLimitType resets both to 0 when their window restarts.
     */
    @JvmField
    var totalLimitTypeTime: HashMap<String, Int> = hashMapOf()

    /**
     * The stages run in a fixed order and each returns at once. Membership, the VPN check, offline
     * outside the no-network mode, a blocked position and a reached frequency limit return true.
     * Offline in no-network mode, a missing cache, and an uncounted or under-limit type return
     * false.
     */
    @JvmStatic
    fun checkIsVip(adType: String?, placement: String?, isFirstTime: Boolean = false): Boolean {
        var canshow: Boolean
        val pickHotLaunchStringWithType = getHotLaunchStringWithType(adType, placement)
        //S1 vip
        if (AstAdUtil.isVipMember()) {
            // The label adds a marker that depends on ArgChecks.isVip() before the hot-launch
            // suffix.
            LogEventUtil.logBehaviorToIggFacebookFirebase(
                adType,
                OutlineUtil.appendStringV2(DecodeUtils.a(""), placement.orEmpty(), DecodeUtils.a(""))
                    .append(if (ArgChecks.isVip()) DecodeUtils.a("") else DecodeUtils.a(""))
                    .append(pickHotLaunchStringWithType).toString()
            )
            return true
        }
        //S2 vpn
        if (RemoteConfigUtils.isEnableVpnAdCheck() && AstAdUtil.isNetworkAvailable()) {
            val builder = StringBuilder()
            AppStatsUtil.append(builder, "", placement)
            LogEventUtil.logBehaviorToIggFacebookFirebase(
                adType,
                builder.append(DecodeUtils.a("")).append(pickHotLaunchStringWithType).toString()
            )
            return true
        }
        if (!isNetworkAvailable()) {
            //S3 开启了非网络地区控制
            if (ProviderFactory.getInstance().cleanProvider.isNonetwork_ad_show_country) {
                // Only two ad types map to an offline event. Any other type logs nothing but still
                // returns false.
                val noNetworkEvent = when (adType) {
                    DecodeUtils.a("") -> DecodeUtils.a("")
                    DecodeUtils.a("") -> DecodeUtils.a("")
                    else -> null
                }
                if (noNetworkEvent != null) {
                    LogEventUtil.logBehaviorToIggFacebookFirebase(
                        noNetworkEvent,
                        DecodeUtils.a("") + placement + pickHotLaunchStringWithType
                    )
                }
                return false
            }
            // Without network elsewhere, log the wifi and mobile data state
            val builder = OutlineUtil.appendStringV2(DecodeUtils.a(""), placement.orEmpty(), DecodeUtils.a(""))
            val context = OutlineUtil.getBaseApplication(DecodeUtils.a(""))
            // The state is a wifi flag followed by a mobile flag, each 1 or 0, or a fixed marker
            // when there is no SIM or no context.
            val networkState = if (context == null) {
                DecodeUtils.a("")
            } else {
                val wifiEnabled =
                    if ((context.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled) 1 else 0
                val wifiState = DecodeUtils.a("") + wifiEnabled
                val mobileState = try {
                    if (NetworkUtils.hasSimCard(context)) {
                        val mobileDataEnabled = if (NetworkUtils.getMobileDataEnabled()) 1 else 0
                        DecodeUtils.a("") + mobileDataEnabled
                    } else {
                        DecodeUtils.a("")
                    }
                } catch (e: Exception) {
                    // If the SIM or mobile-data lookup throws, a fixed marker replaces the mobile
                    // part so the event is still logged.
                    DecodeUtils.a("")
                }
                OutlineUtil.appendString(wifiState, mobileState)
            }
            LogEventUtil.logBehaviorToIggFacebookFirebase(
                adType,
                builder.append(networkState).append(pickHotLaunchStringWithType).toString()
            )
            return true
        }
        // Fetched once and reused both for the check and for the name written into the log label.
        val withoutAdConditionTrackList = RemoteConfigUtils.getAndUpdateAdPositionMode()

        //S4 广告位置控制
        if (!canShowAd(withoutAdConditionTrackList, placement, isFirstTime)) {
            // The reason is logged only when the table has a name and lists this placement. A
            // first-time refusal for an unlisted placement therefore returns true silently.
            if (!withoutAdConditionTrackList?.name.isNullOrEmpty() && withoutAdConditionTrackList?.values?.containsKey(
                    placement
                ) == true
            ) {
                LogEventUtil.logBehaviorToIggFacebookFirebase(
                    adType,
                    OutlineUtil.appendStringV2(
                        DecodeUtils.a(""),
                        placement.orEmpty(),
                        DecodeUtils.a("")
                    ).append(withoutAdConditionTrackList.name)
                        .append(pickHotLaunchStringWithType).toString()
                )
            }
            return true
        }

        //S5 缓存广告控制
        if (adType != null) {
            // Matching lowercases with the default locale and uses substring checks, and the first
            // branch that matches wins. A type whose cache has nothing loaded stops here with
            // false.
            val lowerCaseAdType = adType.lowercase(Locale.getDefault())
            when {
                lowerCaseAdType.contains(DecodeUtils.a("")) -> {
                    if (!AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess()) {
                        canshow = false
                        return canshow
                    }
                }
                lowerCaseAdType.contains(DecodeUtils.a("")) -> {
                    if (!AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) {
                        canshow = false
                        return canshow
                    }
                }
            }
        }
        //S6 广告频次控制
        val adLimitHashmap = RemoteConfigUtils.getAdLimitModeHashmap()
        // Frequency limits are skipped when there is no limit config or adType is null.
        if (adLimitHashmap != null && adType != null) {
            val curTimeStamp = System.currentTimeMillis()
            val adTypeKey = adType.lowercase(Locale.getDefault())

            fun hasLimitTypeWithTag(tag: String): Boolean {
                return hasLimitType(tag, adLimitHashmap, curTimeStamp)
            }

            // The aggregate tag is checked first, and this call may itself open or reset the
            // aggregate window.
            val hasTotalLimit = hasLimitTypeWithTag(DecodeUtils.a(""))
            if (hasTotalLimit) {
                LogEventUtil.logBehaviorToIggFacebookFirebase(
                    adType,
                    OutlineUtil.appendStringV2(
                        DecodeUtils.a(""),
                        placement.orEmpty(),
                        DecodeUtils.a(""),
                        DecodeUtils.a(""),
                        DecodeUtils.a("")
                    )
                )
            }
            // The first key contained in the lowercased ad type decides the outcome, in HashMap
            // iteration order. If no key matches, the call falls through to false even when the
            // aggregate limit was hit.
            for (tag in adLimitHashmap.keys) {
                if (adTypeKey.contains(tag)) {
                    val hasTypeLimit = hasLimitTypeWithTag(tag)
                    // The type-specific event is skipped when the aggregate event was already
                    // logged, so each call logs at most one reason.
                    if (hasTypeLimit && !hasTotalLimit) {
                        LogEventUtil.logBehaviorToIggFacebookFirebase(
                            adType,
                            OutlineUtil.appendStringV2(
                                DecodeUtils.a(""),
                                placement.orEmpty(),
                                DecodeUtils.a(""),
                                tag,
                                DecodeUtils.a("")
                            )
                        )
                    }

                    if (hasTotalLimit || hasTypeLimit) {
                        return true
                    }

                    // When neither limit is hit, this show counts against both the aggregate key
                    // and the matched tag. With (3, 60), counts go 0→1→2→3, and the fourth call
                    // within 60 s returns true.
                    totalLimitTypeTime[DecodeUtils.a("")] =
                        (totalLimitTypeTime[DecodeUtils.a("")] ?: 0) + 1
                    totalLimitTypeTime[tag] = (totalLimitTypeTime[tag] ?: 0) + 1
                    return false
                }
            }
        }
        return false
    }

    /**
     * Position mode 2 always allows the placement and 1 never does;
     * otherwise a first-time request defers to [AdCountHelper].
     * @param tagCounts 无广告位的集合
     */
    @JvmStatic
    fun canShowAd(
        tagCounts: TagCounts?,
        adFormat: String?,
        isFirstTime: Boolean?
    ): Boolean {
        // A null adFormat or a missing table gives a null lookup, which falls to the else branch.
        val formatValue = if (adFormat == null) null else tagCounts?.values?.get(adFormat)
        return when (formatValue) {
            2 -> true
            1 -> false
            else ->
                when (isFirstTime == true) {
                    // A first-time request for a placement the table does not pin to 1 or 2 defers
                    // to AdCountHelper; every other case is allowed.
                    true -> AdCountHelper.instance.isAdFormNeverShow()
                    else -> true
                }
        }
    }


    /**
     * Parameters are read as alternating name/value pairs, so an even count, including zero, is
     * needed. Names and values get different separators, and a terminator is added if the string
     * doesn't already end with one. An odd count logs the event with a null string.
     */
    @JvmStatic
    fun logEvent(eventName: String?, vararg params: Any?) {
        val logString: String?
        if (params.size % 2 != 1) {
            val stringBuilder = StringBuilder()
            for (index in params.indices) {
                if (index % 2 == 0) {
                    stringBuilder.append(params[index]).append(DecodeUtils.a(""))
                } else {
                    stringBuilder.append(params[index]).append(DecodeUtils.a(""))
                }
            }
            if (!stringBuilder.toString().endsWith(DecodeUtils.a("")))
                stringBuilder.append(DecodeUtils.a(""))
            logString = stringBuilder.toString()
        } else {
            logString = try {
                // The exception is thrown only so it can be caught and its stack trace printed.
                // Its message holds the parameter count and the array's default toString.
                throw NullPointerException("${DecodeUtils.a("")}${params.size}${DecodeUtils.a("")}$params")
            } catch (ignore: Exception) {
                ignore.printStackTrace()
                null
            }
        }
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            eventName, logString
        )
    }
}
