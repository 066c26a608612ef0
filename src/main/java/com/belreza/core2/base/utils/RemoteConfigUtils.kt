/*
 * Reads remote configuration values by key, converts them to typed values with fallbacks, and
 * keeps short-lived caches of parsed settings in companion fields. initNew runs once. It applies
 * the fetch settings, registers the DefaultRemoteMap defaults and starts a request whose
 * successful completion refreshes the ad position cache and copies the quick clean scan flag into
 * SPHelper. Every typed getter goes through the single-key getString, getLong or getBoolean, which
 * obtain the config object from e_2.d() and, if that call throws, call f_2.g with the application
 * context and try once more. The parsed getters return their cached object while an OutlineUtil or
 * FastDoubleClickUtil time check returns true, and otherwise re-read and re-parse the raw string.
 * The caches are plain companion fields with no locking; only isInited is volatile.
 */
package com.belreza.core2.base.utils

import android.text.TextUtils

import androidx.annotation.Keep

import com.adsdk.core.ast.lang.LanguageCheckUtils
import com.adsdk.core.extras.utils.DeviceUtil
import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.BaseApp
import com.obdezo.ui.util.FastDoubleClickUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken


import org.json.JSONObject

import u572u572u273ufcu19eu215.u19eufcu171u572u572ufcufcu215ufcu171ufc.u171u19eu215u273u273u215ufcu19eu3b7u572.u215u273ufcu273.u273ufcu3b7ufcu171u3b7u3b7

import u7.e_2

import v7.i_2

import w5.f_2

import app.model.flags.FlagSettings
import app.model.counts.TagCounts
import ad.key.LongPair
import app.device.DeviceIdHelper

/**
 * Instance properties and methods read and write the same companion caches as the static getters,
 * so every instance, including the one from getInstance, shares one state.
 */
@Keep
class RemoteConfigUtils {

    companion object {
        /**
         * Created eagerly, so getInstance normally just returns it and only builds a new one after
         * the field has been set to null.
         */
        @JvmField
        var instance: RemoteConfigUtils? = RemoteConfigUtils()

        /**
         * Set at the start of the first initNew call, before any setup work, so a later call never
         * repeats setup even if the first one threw; gettControlGy and gettTimeChange return their
         * fallbacks while it is false unless told to ignore the cache.
         */
        @Volatile
        @JvmField
        var isInited = false

        /**
         * Parsed form of rc_interactive_interstitial, rebuilt on each read that misses the cache.
         */
        @JvmField
        var abRcInteractiveInterstitial: FlagSettings? = null
        /**
         * Parsed form of ab_ad_position_mode: the JSON id goes into name and each config entry
         * into values.
         */
        @JvmField
        var adPositionMode: TagCounts? = null
        /**
         * Last t_control_gy text stored by gettControlGy, kept fresh for an hour using
         * lastCheckVersionTime.
         */
        private var controlGy: String? = null
        /**
         * The DefaultRemoteMap handed to the config object in initNew.
         */
        @JvmField
        var defaultRemoteHashMap: HashMap<String, Any?>? = null
        /**
         * Last ab_tt_push value read by isAbTTPushType2.
         */
        @JvmField
        var abPushTypeCache: Int? = null
        @JvmField
        var abTiktokPushTypeCache: Int? = null
        /**
         * Gson result for ab_ad_limit_mode; a failed parse leaves the previous map in place
         * because the assignment never happens.
         */
        @JvmField
        var adLimitModeCache: HashMap<String, LongPair>? = null

        /**
         * Last t_time_change value; tTimeChangeLastCheck starts at 0, so the second cached call
         * still re-reads, and only after that is the value served for an hour.
         */
        private var tTimeChangeCache: Long? = null
        private var tTimeChangeLastCheck: Long = 0

        /**
         * Cached result of the ab_vpn_ad == 2 test.
         */
        @JvmField
        var isEnableVpnAdCheck: Boolean? = null

        private var lastCheckVersionTime: Long = 0
        @JvmField
        var statusNotifyList: List<String>? = null
        /**
         * Cached t_same_num for sameNum.
         */
        private var tSameNum: Int? = null

        /**
         * Fallback for gettControlGy in the "code,flag" form parsed by
         * isNoticeTypeEqualVersionCode; with this value a version code of 10007705 or higher
         * yields true and a lower one yields false.
         */
        @JvmField
        var versionCodeCheck: String = "10007705,0"

        /**
         * Stores quick_clean_scan as an int, 0 when missing or not numeric, under
         * QUICK_CLEAN_SCAN, so isQuickCleanScan can read it from SPHelper without the config
         * object.
         */
        @JvmStatic
        fun setQuickCleanScan(utils: RemoteConfigUtils) {
            SPHelper.getInstance()
                .setInt(
                    "QUICK_CLEAN_SCAN",
                    getInt("quick_clean_scan", 0)
                )
        }


        /**
         * Returns the cache while the OutlineUtil check returns true; otherwise re-reads
         * ab_vpn_ad. Only the value 2 enables the check, and the registered default of 0 yields
         * false.
         */
        @JvmStatic
        fun isEnableVpnAdCheck(): Boolean {
            val cache = isEnableVpnAdCheck
            if (cache != null && OutlineUtil.isNextClickUnder30s()) {
                return cache
            }
            val enable = getInt("ab_vpn_ad", 0) == 2
            isEnableVpnAdCheck = enable
            return enable
        }

        /**
         * Expects JSON with enable, id and url. An empty value returns null but leaves any earlier
         * parsed object in the field.
         */
        @JvmStatic
        fun getAbRcInteractiveInterstitial(): FlagSettings? {
            if (abRcInteractiveInterstitial != null && OutlineUtil.isTimeOver30sec()) {
                return abRcInteractiveInterstitial
            }
            val string = getString("rc_interactive_interstitial", "")
            if (string.isNullOrEmpty()) {
                return null
            }
            try {
                // The field is replaced before parsing, so a missing key leaves a partly filled
                // object cached and returned; for example, JSON without url keeps enabled and
                // label but sets no description.
                abRcInteractiveInterstitial = FlagSettings()
                val json = JSONObject(string)
                abRcInteractiveInterstitial?.enabled = json.getBoolean("enable")
                abRcInteractiveInterstitial?.label = json.getString("id")
                val url = json.getString("url")
                val settings = abRcInteractiveInterstitial
                if (settings != null) {
                    // Load the stored advertising id once if it isn't known yet.
                    val context = BaseApp.getInstance().baseApplication
                    // The preferences are read only when no advertising id is cached yet, and the
                    // stored id is kept only if DeviceUtil.isValidAppDud accepts it.
                    if (TextUtils.isEmpty(DeviceIdHelper.cachedAdId)) {
                        val preferences = context?.getSharedPreferences(DecodeUtils.decode(""), 0)
                        val storedId = preferences?.getString(DecodeUtils.decode(""), DecodeUtils.decode(""))
                        if (DeviceUtil.isValidAppDud(storedId, true)) {
                            DeviceIdHelper.cachedAdId = storedId
                        }
                    }
                    // The cached advertising id is appended straight to the url with no separator.
                    settings.description = url + DeviceIdHelper.cachedAdId
                }
            } catch (t: Throwable) {
                // Parse errors are swallowed, and the method still returns whatever the field
                // holds at that point.
                t.message
            }

            abRcInteractiveInterstitial?.toString()
            return abRcInteractiveInterstitial
        }

        /**
         * Parses the JSON into a String-to-LongPair map through AdLimitMapTypeToken. An empty
         * value returns null without clearing the cache, and a parse failure returns the previous
         * map.
         */
        @JvmStatic
        fun getAdLimitModeHashmap(): HashMap<String, LongPair>? {
            if (adLimitModeCache != null && OutlineUtil.isCacheStillValid()) {
                return adLimitModeCache
            }
            val old = getString("ab_ad_limit_mode", "")
            if (!old.isNullOrEmpty()) {
                try {
                    adLimitModeCache = Gson().fromJson(
                        old,
                        AdLimitMapTypeToken().type
                    )
                } catch (t: Throwable) {
                    t.message
                }

                adLimitModeCache?.toString()
                return adLimitModeCache
            }
            return null
        }

        /**
         * Uses the same default JSON as DefaultRemoteMap. For example,
         * {"id":"20001","config":{"Booster_Result_Insert":2}} gives name 20001 and values
         * {Booster_Result_Insert=2}. The cache check also applies when the fetch listener calls
         * this method.
         */
        @JvmStatic
        fun getAndUpdateAdPositionMode(): TagCounts? {
            if (adPositionMode != null && OutlineUtil.isNextClickUnder300s()) {
                return adPositionMode
            }
            val string = getString(
                "ab_ad_position_mode",
                "{\"id\":\"20001\",\"config\":{\"Booster_Result_Insert\":2,\"JunkFiles_Result_Insert\":2,\"PowerSave_Result_Insert\":2}}"
            )
            if (!string.isNullOrEmpty()) {
                try {
                    adPositionMode = TagCounts()
                    adPositionMode!!.values = HashMap()
                    val json = JSONObject(string)
                    adPositionMode?.name = json.getString("id")
                    val o = json.getJSONObject("config")
                    val iter = o.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        // getInt sits outside the inner try, so a non-integer config value ends
                        // the loop through the outer catch, keeping the keys already added.
                        val value = o.getInt(key)
                        try {
                            val values = adPositionMode?.values
                            values?.put(key, value)
                        } catch (t: Throwable) {
                        }
                    }
                } catch (t: Throwable) {
                    t.message
                }
                adPositionMode?.toString()
                return adPositionMode
            }
            return null
        }

        /**
         * Guarded twice: the method is synchronized on the companion and the inner block locks on
         * the class object.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): RemoteConfigUtils {
            if (null == instance) {
                synchronized(RemoteConfigUtils::class.java) {
                    if (null == instance) {
                        instance =
                            RemoteConfigUtils()
                    }
                }
            }
            return instance!!
        }

        /**
         * The order is: apply the settings through Tasks.call on remoteConfig.c, register the
         * defaults, then attach FetchCompleteListener to the task from a(). Anything thrown is
         * printed, and isInited stays true.
         */
        @JvmStatic
        fun initNew() {
            try {
                if (isInited) {
                    return
                }
                isInited = true
                val remoteConfig = e_2.d()
                val settingsBuilder = u7.f_2.a_2()
                settingsBuilder.b(600L)
                settingsBuilder.a(60L)
                val settings = u7.f_2(settingsBuilder)
                // Apply the settings on the remote config executor.
                Tasks.call(remoteConfig.c, u7.d_2(remoteConfig, settings))

                // Set default Remote Config parameter values.
                defaultRemoteHashMap = DefaultRemoteMap()
                remoteConfig.h(defaultRemoteHashMap)
                remoteConfig.a().addOnCompleteListener(FetchCompleteListener)
                remoteConfig.addOnConfigUpdateListener(
                    object : u273ufcu3b7ufcu171u3b7u3b7 {}
                )
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /**
         * A null key or a failed read makes str the default's own text, which parses back to the
         * default; a non-integer such as "2.5" also keeps the default.
         */
        @JvmStatic
        fun getInt(key: String?, defaultValue: Int): Int {
            var value: Int = defaultValue
            val str: String = try {
                getString(key!!)
            } catch (t: Throwable) {
                value.toString()
            }
            if (LanguageCheckUtils.isNotEmpty(str)) {
                try {
                    value = str.toInt()
                } catch (t: Throwable) {
                }
            }
            return value
        }

        /**
         * Gets the long value for the given key.
         */
        @JvmStatic
        fun getLong(key: String): Long {
            return try {
                e_2.d()
            } catch (t: Throwable) {
                f_2.g(BaseApp.getInstance().baseApplication)
                e_2.d()
            }!!.e(key)
        }

        /**
         * Gets the string value for the given key.
         */
        @JvmStatic
        fun getString(key: String): String {
            return try {
                e_2.d()
            } catch (t: Throwable) {
                f_2.g(BaseApp.getInstance().baseApplication)
                e_2.d()
            }!!.f(key)!!
        }

        /**
         * Gets the raw text of the double value for the given key.
         */
        @JvmStatic
        fun getDouble(key: String): String {
            return try {
                e_2.d()
            } catch (t: Throwable) {
                f_2.g(BaseApp.getInstance().baseApplication)
                e_2.d()
            }!!.f(key)!!
        }

        /**
         * Only Exception is caught here, not every Throwable. For example, "1.5" gives 1.5, while
         * empty text or "abc" gives the default.
         */
        @JvmStatic
        fun getDouble(default: Double, key: String?): Double {
            var defValue: Double = default
            var str: String
            str = try {
                getDouble(key!!)
            } catch (e: Exception) {
                defValue.toString()
            }
            if (LanguageCheckUtils.isNotEmpty(str)) {
                try {
                    defValue = str.toDouble()
                } catch (t: Exception) {
                }
            }
            return defValue
        }

        /**
         * Parses the string form of the value, unlike getLong(key, defaultValue), which returns
         * e(key) directly.
         */
        @JvmStatic
        fun getLong(default: Long, key: String?): Long {
            var defValue: Long = default
            var str: String
            str = try {
                getString(key!!)
            } catch (t: Throwable) {
                defValue.toString()
            }
            if (LanguageCheckUtils.isNotEmpty(str)) {
                try {
                    defValue = str.toLong()
                } catch (t: Throwable) {
                }
            }
            return defValue
        }

        /**
         * 获取指定 key 和默认值描述
         *
         * @param key          keyId
         * @param defaultValue 默认值
         * @return 获取的值，无则返回默认值
         */
        @JvmStatic
        fun getString(key: String?, defaultValue: String?): String? {
            val `val`: String? = try {
                getString(key!!)
            } catch (t: Throwable) {
                defaultValue
            }
            return if (LanguageCheckUtils.isNotEmpty(`val`)) `val` else defaultValue
        }

        /**
         * Returns the default only when the lookup throws; there is no empty-value check.
         */
        @JvmStatic
        fun getLong(key: String?, defaultValue: Long): Long {
            var `val`: Long = defaultValue
            `val` = try {
                getLong(key!!)
            } catch (t: Throwable) {
                defaultValue
            }
            return `val`
        }

        /**
         * Identical to getBoolean(defaultValue, key) apart from parameter order.
         */
        @JvmStatic
        fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
            var `val` = defaultValue
            `val` = try {
                getBoolean(key!!)
            } catch (t: Throwable) {
                defaultValue
            }
            return `val`
        }

        /**
         * Gets the Boolean value for the given key.
         *
         * @param defaultValue returned if the Boolean value for the given key can't be read.
         * @return The Boolean value for the given key, or the defaultValue if it can't be read.
         *
         * @param key Determines what the key value is.
         */
        @JvmStatic
        fun getBoolean(defaultValue: Boolean, key: String?): Boolean {
            var `val` = defaultValue
            `val` = try {
                getBoolean(key!!)
            } catch (t: Throwable) {
                defaultValue
            }
            return `val`
        }

        /**
         * Reads the activated value first and falls back to the default values.
         */
        @JvmStatic
        fun getBoolean(key: String): Boolean {
            val remoteConfig =
                try {
                    e_2.d()
                } catch (t: Throwable) {
                    f_2.g(BaseApp.getInstance().baseApplication)
                    e_2.d()
                }

            val changeMap =
                remoteConfig!!.h

            val cacheSnapshot =
                (changeMap).c

            val cacheValue = i_2.c(cacheSnapshot, key)
            if (cacheValue != null) {
                if (i_2.e.matcher(cacheValue).matches()) {
                    (changeMap).a(cacheSnapshot.c(), key)
                    return true
                } else if (i_2.f.matcher(cacheValue).matches()) {
                    (changeMap).a(cacheSnapshot.c(), key)
                    return false
                }
            }
            val defaultValue =
                i_2.c(
                    (changeMap).d,
                    key
                )
            if (defaultValue != null) {
                if (i_2.e.matcher(defaultValue).matches()) {
                    return true
                } else if (!i_2.f.matcher(defaultValue).matches()) {
                    i_2.e(key, "Boolean")
                    return false
                }
            } else {
                i_2.e(key, "Boolean")
            }
            return false
        }

        /**
         * Only a stored 1 counts; the value comes from the last setQuickCleanScan call and is 0 if
         * it never ran.
         */
        @JvmStatic
        fun isQuickCleanScan(): Boolean {
            return SPHelper.getInstance().getInt("QUICK_CLEAN_SCAN", 0) == 1
        }
    }

    /**
     * Returns the raw JSON. Its default (id 10105, ten slots) differs from the one in
     * getAndUpdateAdPositionMode and applies only when the read fails or is empty.
     */
    val abAdPositionMode: String?
        get() {
            return getString(
                "ab_ad_position_mode",
                "{\"id\":\"10105\",\"config\":" +
                        "{" +
                        "\"Booster_Result_Insert\":0," +
                        "\"JunkFiles_Result_Insert\":0," +
                        "\"PowerSave_Result_Insert\":0," +
                        "\"Home_Exit_Native\":1," +
                        "\"Junkfiles_Result2_Native\":1," +
                        "\"place_clean_result2\":1," +
                        "\"Booster_Result3_Native\":1," +
                        "\"Virus_List_Native\":1," +
                        "\"Deep_Scanning1_Native\":1," +
                        "\"Deep_List1_Insert\":1" +
                        "}}"
            )
        }

    /**
     * Raw JSON of the map that getAdLimitModeHashmap parses.
     */
    val abAdLimitMode: String?
        get() {
            return getString("ab_ad_limit_mode", "")
        }

    val abTTPush: Int
        get() = getInt("ab_tt_push", 0)

    val abTiktokPush: Int
        get() = getInt("ab_tiktok_push", 0)

    /**
     * Default 10, cached while OutlineUtil.isFastCheckUnder30sV2 returns true.
     */
    val sameNum: Int
        get() {
            if (tSameNum != null && OutlineUtil.isFastCheckUnder30sV2()) {
                return tSameNum!!
            }
            val n = getInt("t_same_num", 10)
            tSameNum = n
            return n
        }

    /**
     * Default of five ids when the remote value is empty or unreadable.
     */
    val statusNotifyIds: String?
        get() = getString("status_notify_ids2", "1,2,3,4,5")

    /**
     * Splits on commas without trimming, so "1, 2" gives "1" and " 2". An empty value returns null
     * and leaves the cached list in place.
     */
    fun getStatusNotifyList(): List<String>? {
        if (statusNotifyList != null && FastDoubleClickUtil.isNextClickUnder300sV2()) {
            return statusNotifyList
        }
        val ids = statusNotifyIds
        if (!ids.isNullOrEmpty()) {
            try {
                statusNotifyList = ids.split(",".toRegex()).toTypedArray().toList()
            } catch (t: Throwable) {
                t.message
            }
            statusNotifyList?.toString()
            return statusNotifyList
        }
        return null
    }

    /**
     * Serves the cached value for up to an hour unless ignoreCache is set.
     */
    fun gettControlGy(ignoreCache: Boolean): String {
        var cacheValue: String = versionCodeCheck
        if (!ignoreCache) {
            if (!isInited) {
                return cacheValue
            } else if (controlGy != null) {
                val value: String = controlGy!!
                val now: Long = System.currentTimeMillis()
                if (now - lastCheckVersionTime < 3600000L) {
                    return value
                }
                lastCheckVersionTime = now
            }
        }
        try {
            cacheValue =
                e_2.d().h.d("t_control_gy").a()
        } catch (t: Throwable) {
        }

        // 返回远程值。或者，如果读取失败，则返回默认值
        controlGy = cacheValue
        return cacheValue
    }

    /**
     * Same flow as gettControlGy with -1 as the fallback: before init it returns -1 without
     * storing it, and a failed read caches -1.
     */
    fun gettTimeChange(ignoreCache: Boolean): Long {
        var cacheValue: Long = -1
        if (!ignoreCache) {
            if (!isInited) {
                return cacheValue
            } else if (tTimeChangeCache != null) {
                val value: Long = tTimeChangeCache as Long
                val now: Long = System.currentTimeMillis()
                if (now - tTimeChangeLastCheck < 3600000L) {
                    return value
                }
                tTimeChangeLastCheck = now
            }
        }
        try {
            cacheValue = e_2.d().h.d("t_time_change").b()
        } catch (t: Throwable) {
        }

        // 返回远程值。或者，如果读取失败，则返回默认值
        tTimeChangeCache = cacheValue
        return cacheValue
    }

    /**
     * True only when ab_tt_push is 2; the cached value is reused while the FastDoubleClickUtil
     * check returns true.
     */
    val isAbTTPushType2: Boolean
        get() {
            if (abPushTypeCache != null && FastDoubleClickUtil.isNextClickUnder30sV2()) {
                return !(abPushTypeCache == null || abPushTypeCache!!.toInt() != 2)
            }
            abPushTypeCache = abTTPush
            return abPushTypeCache!!.toInt() == 2
        }

    /**
     * Same as isAbTTPushType2, for ab_tiktok_push.
     */
    val isAbTiktokPushType2: Boolean
        get() {
            if (abTiktokPushTypeCache != null && FastDoubleClickUtil.isNextClickUnder30sV2()) {
                return !(abTiktokPushTypeCache == null || abTiktokPushTypeCache!!.toInt() != 2)
            }
            abTiktokPushTypeCache = abTiktokPush
            return abTiktokPushTypeCache!!.toInt() == 2
        }

    /**
     * True when the version is at least the code and the flag is 0, or below the code and the flag
     * is non-zero. With "100,1", version 99 gives true and 100 gives false. Fewer than two parts
     * or non-numeric parts give false.
     */
    fun isNoticeTypeEqualVersionCode(versionCode: Int): Boolean {
        println("getNoticeType")
        var isEqualVersionCode = false
        try {
            // Goes through the hourly cache, so a change of t_control_gy can take up to an hour to
            // show here.
            var noticeType = gettControlGy(false)
            if (noticeType == null) {
                noticeType = versionCodeCheck
            }
            println("getNoticeType-noticeType:$noticeType")
            val list = noticeType!!.split(",").toTypedArray()
            if (list.isNotEmpty() && list.size >= 2) {
                println("getNoticeType s.size >= 2")
                val code = list[0].toInt()
                println("getNoticeType versionCode:$versionCode , code:$code")
                if (versionCode >= code) {
                    isEqualVersionCode = list[1].toInt() == 0
                } else {
                    if (list[1].toInt() != 0) {
                        isEqualVersionCode = true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return isEqualVersionCode
    }

    /**
     * 设置默认值
     *
     */
    class DefaultRemoteMap : HashMap<String, Any?>() {
        init {
            put(
                "ab_ad_position_mode",
                "{\"id\":\"20001\",\"config\":{\"Booster_Result_Insert\":2,\"JunkFiles_Result_Insert\":2,\"PowerSave_Result_Insert\":2}}"
            )
            put("ab_ad_limit_mode", "")
            put("rc_interactive_interstitial", "")
            put("IsToolbarEnabled", true)
            put("ab_vpn_ad", 0)
            put("is_show_product_tour_unlimited_case", true)
            put("is_show_home_icon_function_panel", false)
        }
    }

    /**
     * Acts only on success: it re-reads the ad position mode (subject to its cache check) and then
     * copies quick_clean_scan into SPHelper. It relies on the eagerly created instance being
     * non-null.
     */
    object FetchCompleteListener : OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                task.result.toString()
                getAndUpdateAdPositionMode()
                setQuickCleanScan(instance!!)
            }
        }
    }

    /**
     * Carries the full generic type HashMap<String, LongPair> to Gson, which a plain class literal
     * cannot express because of type erasure.
     */
    class AdLimitMapTypeToken : TypeToken<HashMap<String, LongPair>>()

}
