/*
 * Models a failed ad request as an analytics record and serialises it into a Gson JsonObject built
 * on toBaseJson. When a language is set, an extra placement value is resolved from it through the
 * component that ComponentCache returns for adType. Equality checks the event type first, then
 * every field it writes except that derived placement value.
 */
package app.event.request

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import app.component.ComponentCache
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import stats.AppStatsUtil
import java.util.Locale
import java.util.UUID

/**
 * 广告请求错误事件
 *
 * 负责记录广告请求相关事件（失败事件），包括请求状态、错误代码等信息
 *
 * @property type 基础事件类型（广告请求错误事件）
 * @property adId 广告ID
 * @property requestId 广告请求唯一标识
 * @property timestamp 广告请求错误发生时间戳
 * @property adUnit 广告单元ID
 * @property adType 广告类型
 * @property errorMessage 请求错误信息
 * @property errorCode 请求错误代码
 * @property retryCount 重试次数
 * @property timeout 超时时间
 * @property language 语言代码
 */
class AdRequestErrorEvent : AdEventRecord() {
    /**
     * 基础事件类型（广告请求错误事件）
     */
    override val type = AnalyticsEventType.AD_REQUEST_ERR

    /**
     * 广告ID
     */
    var adId: String? = null

    /**
     * 广告请求错误发生时间戳
     */
    var timestamp: Long = 0

    /**
     * 广告单元ID
     */
    var adUnit: String? = null

    /**
     * 广告类型
     */
    var adType: Int = 0

    /**
     * 请求错误信息
     */
    var errorMessage: String? = null

    /**
     * 请求错误代码
     */
    var errorCode: Int = 0

    /**
     * 重试次数
     */
    var retryCount: Int = 0

    /**
     * 超时时间
     */
    var timeout: Int = 0

    /**
     * 语言代码
     */
    var language: String? = null

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        with(json) {
            addIfPresent(DecodeUtils.a(""), adId)
            addIfPresent(DecodeUtils.a(""), requestId)
            // 辅助方法写入数值后返回下一个键名
            addIfPresent(RomDetector.recordAndDecode(timestamp, json, DecodeUtils.a(""), ""), adUnit)
            addIfPresent(AppStatsUtil.addInt(adType, json, DecodeUtils.a(""), ""), errorMessage)
            // The key used for retryCount comes from writing errorCode, and timeoutKey in turn
            // comes from writing retryCount, so these three calls form a chain that must keep this
            // order.
            val retryCountKey = AppStatsUtil.addInt(errorCode, json, DecodeUtils.a(""), "")
            val timeoutKey = AppStatsUtil.addInt(retryCount, json, retryCountKey, "")
            addIfPresent(AppStatsUtil.addInt(timeout, json, timeoutKey, ""), language)
            language?.let { lang ->
                val component = ComponentCache.getOrCreate(adType)
                val placementId = component?.resolvePlacementId(lang.lowercase(Locale.ROOT))
                    ?: DecodeUtils.a("")
                addIfPresent(DecodeUtils.a(""), placementId)
            }
        }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRequestErrorEvent) return false
        // type is matched against other.type first, and any mismatch returns false before the
        // remaining fields are compared one by one in declaration order.
        return when (type) {
            other.type -> when {
                adId != other.adId -> false
                requestId != other.requestId -> false
                timestamp != other.timestamp -> false
                adUnit != other.adUnit -> false
                adType != other.adType -> false
                errorMessage != other.errorMessage -> false
                errorCode != other.errorCode -> false
                retryCount != other.retryCount -> false
                timeout != other.timeout -> false
                else -> language == other.language
            }

            else -> false
        }
    }
}
