/*
 * Holds one ad exception analytics record and turns it into a Gson JsonObject, starting from the
 * object that toBaseJson returns and then adding the error code, timestamp, retry count, message,
 * placement id, source, detail and count. Equality compares the event type and those same eight
 * fields.
 */
package app.event.exception

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import stats.AppStatsUtil

/**
 * 广告异常事件
 *
 * @property type 基础事件类型（广告异常事件）
 * @property message 错误信息
 * @property errorCode 错误代码
 * @property timestamp 时间戳
 * @property retryCount 重试次数
 * @property placementId 广告位ID
 * @property source 来源
 * @property detail 错误详情
 * @property count 错误次数
 */
class AdExceptionEvent : AdEventRecord() {
    /**
     * 基础事件类型（广告异常事件）
     */
    override val type = AnalyticsEventType.AD_EXCEPTION

    /**
     * 错误信息
     */
    var message: String? = null

    /**
     * 错误代码
     */
    var errorCode = 0

    /**
     * 时间戳
     */
    var timestamp: Long = 0

    /**
     * 重试次数
     */
    var retryCount = 0

    /**
     * 广告位ID
     */
    var placementId: String? = null

    /**
     * 来源
     */
    var source: String? = null

    /**
     * 错误详情
     */
    var detail: String? = null

    /**
     * 错误次数
     */
    var count = 0

    var errorMessage: String? = null
    var errorType = 0
    var duration: Long = 0
    var paintType = 0
    var eventName: String? = null
    var extraData: String = ""
    var debug: String? = null

    /**
     * Each numeric helper receives json, and its return value becomes the key of the following
     * addIfPresent call, so moving these lines changes which key is paired with which value; for
     * example, message is paired with the key returned after timestamp is written.
     */
    override fun toJson(): JsonObject {
        val json = toBaseJson()
        with(json) {
            // 辅助方法写入数值后返回下一个键名
            addIfPresent(AppStatsUtil.addInt(errorCode, json, DecodeUtils.a(""), ""), "null")
            addIfPresent(RomDetector.recordAndDecode(timestamp, json, DecodeUtils.a(""), ""), message)
            addIfPresent(AppStatsUtil.addInt(retryCount, json, DecodeUtils.a(""), ""), placementId)
            addIfPresent(DecodeUtils.a(""), source)
            addIfPresent(DecodeUtils.a(""), detail)
            addIfPresent(DecodeUtils.a(""), count)
        }
        return json
    }

    /**
     * errorMessage, errorType, duration, paintType, eventName, extraData and debug take no part in
     * this comparison, so two events that differ only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdExceptionEvent) return false
        return when {
            type != other.type -> false
            message != other.message -> false
            errorCode != other.errorCode -> false
            timestamp != other.timestamp -> false
            retryCount != other.retryCount -> false
            placementId != other.placementId -> false
            source != other.source -> false
            detail != other.detail -> false
            else -> count == other.count
        }
    }
}
