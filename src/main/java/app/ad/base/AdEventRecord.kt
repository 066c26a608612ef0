/*
 * Base class for ad analytics events. Each subclass supplies a type and builds its JSON by
 * starting from toBaseJson and appending its own fields. applyExtraInfo copies the shared request
 * fields from an AdExtraInfo, and createdAt is fixed when the object is constructed. Optional
 * values go through addIfPresent, so a null or empty value leaves its key out rather than writing
 * a JSON null.
 */
package app.ad.base

import android.text.TextUtils
import com.adsdk.base.main.admanager.config.AdConfigManager
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.config2.AdDataParser as AdConfigBean
import analytics.event.AnalyticsEventType
import app.ads2.AdInitializer
import app.billing.RomDetector
import config.RequestConfig
import stats.AppStatsUtil
import extra.AdExtraInfo

/**
 * 广告数据事件
 */
abstract class AdEventRecord {

    // 请求id
    @JvmField
    var requestId = -1L

    // 会话id
    @JvmField
    var sessionId: String? = DecodeUtils.a("")

    // 配置下发时间
    @JvmField
    var configTimestamp = -1L

    // 配置来源
    @JvmField
    var configSource: String? = DecodeUtils.a("")

    // 请求次数
    @JvmField
    var attemptCount = -1

    //代表横幅的尺寸大小
    @JvmField
    var sizeCode = 0

    //显示位置的索引值
    @JvmField
    var orderIndex = 0

    //广告请求时间戳
    val createdAt = System.currentTimeMillis()

    /**
     * A null info keeps the defaults, such as -1 for ids and timestamps. Otherwise four fields are
     * copied, and attemptCount is set to 0 instead of being copied, so any non-null call turns its
     * -1 default into 0.
     */
    fun applyExtraInfo(info : AdExtraInfo?) {
        if (info != null) {
            this.sessionId = info.sessionId
            this.requestId = info.requestId
            this.configTimestamp = info.configTimestamp
            this.configSource = info.configSource
            this.attemptCount = 0
        }
    }

    // 对应类型
    abstract val type: AnalyticsEventType?

    /**
     * 自己转Json
     */
    abstract fun toJson(): JsonObject

    /**
     * 构建通用基础参数
     */
    fun toBaseJson(): JsonObject {
        val obj = JsonObject()
        var type = this.type
        // When type is null the description is null, and Gson's addProperty stores a JSON null
        // under this key instead of leaving it out.
        obj.addProperty(DecodeUtils.a(""), type?.description)
        obj.addProperty(DecodeUtils.a(""), this.createdAt)
        val primaryConfig: RequestConfig? = AdInitializer.instance.primaryConfig
        // The cast needs value to be a String or null; any other type throws ClassCastException
        // here.
        obj.addProperty(DecodeUtils.a(""), primaryConfig?.value as String?)
        val adConfigBean: AdConfigBean? = AdConfigManager.getInstance().adConfigBean
        // The test-mode flag is written only when a config bean is loaded; otherwise the key is
        // missing.
        if (adConfigBean != null) {
            obj.addProperty(DecodeUtils.a(""), adConfigBean.testMode)
        }
        addIfPresent(
            obj,
            DecodeUtils.a(""),
            sessionId
        )
        // 辅助方法写入数值，其返回值用作下一个键
        val requestIdKey = DecodeUtils.a("")
        val configTimestampKey = RomDetector.recordAndDecode(this.requestId, obj, requestIdKey, "")
        // configSource is stored under the key returned by the configTimestamp write, and is
        // skipped when it is null or empty.
        addIfPresent(
            obj,
            RomDetector.recordAndDecode(this.configTimestamp, obj, configTimestampKey, ""),
            this.configSource
        )
        val attemptCountKey = DecodeUtils.a("")
        // These two calls write Int values. orderIndex goes under the key returned by the sizeCode
        // write. Because orderIndex is a Number, addIfPresent writes it even when it is 0.
        val sizeCodeKey = AppStatsUtil.addInt(this.attemptCount, obj, attemptCountKey, "ABYQ")
        addIfPresent(
            obj,
            AppStatsUtil.addInt(this.sizeCode, obj, sizeCodeKey, ""),
            this.orderIndex
        )
        return obj
    }

    fun createBaseJson(): JsonObject = toBaseJson()

    companion object {

        // JvmName stops this extension from clashing on the JVM with the static addIfPresent
        // below, since both would compile to addIfPresent(JsonObject, String, Object).
        @JvmName("addIfPresentTo")
        fun JsonObject.addIfPresent(key: String?, value: Any?) = addIfPresent(this, key, value)

        fun putProperty(obj: JsonObject, key: String?, value: Any?) = addIfPresent(obj, key, value)

        // Numbers, booleans and chars become JSON primitives and JsonElements are added unchanged.
        // Anything else is stored as its toString, so a UUID is written as its text form.
        @JvmStatic
        fun addIfPresent(obj: JsonObject, key: String?, value: Any?) {
            if (value == null) {
                return
            }
            when (value) {
                is String -> {
                    if (TextUtils.isEmpty(value)) {
                        return
                    }
                    obj.addProperty(key, value)
                    return
                }
                is Number -> {
                    obj.addProperty(key, value)
                    return
                }
                is Boolean -> {
                    obj.addProperty(key, value)
                    return
                }
                is Char -> {
                    if (TextUtils.isEmpty(value.toString())) {
                        return
                    }
                    obj.addProperty(key, value)
                    return
                }
                is JsonElement -> {
                    obj.add(key, value)
                    return
                }
                else -> {
                    obj.addProperty(key, value.toString())
                    return
                }
            }
        }
    }
}
