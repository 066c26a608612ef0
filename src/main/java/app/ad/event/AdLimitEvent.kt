package app.ad.event

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import com.google.gson.JsonObject
import com.obdezo.studio.encode_lib.DecodeUtils

/**
 * 广告请求受限事件
 */
class AdLimitEvent : AdEventRecord() {
    override val type: AnalyticsEventType = AnalyticsEventType.AD_REQUEST_LIMIT

    var groupId: String? = null
    var actionId: Long = 0
    var timestamp: Long = 0
    var pageNumber: String? = null
    var versionId: String? = null
    var contentId: Int = 0
    var moduleId: Int = 0
    var legacyId: String? = null
    var createReason: Int = 0

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        addIfPresent(json, DecodeUtils.a(""), groupId)
        addIfPresent(json, DecodeUtils.a(""), actionId)
        addIfPresent(json, DecodeUtils.a(""), timestamp)
        addIfPresent(json, DecodeUtils.a(""), pageNumber)
        addIfPresent(json, DecodeUtils.a(""), versionId)
        addIfPresent(json, DecodeUtils.a(""), contentId)
        addIfPresent(json, DecodeUtils.a(""), moduleId)
        addIfPresent(json, DecodeUtils.a(""), legacyId)
        addIfPresent(json, DecodeUtils.a(""), createReason)
        return json
    }
}
