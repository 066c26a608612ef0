package app.ad.event

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import com.google.gson.JsonObject
import com.obdezo.studio.encode_lib.DecodeUtils

/**
 * 请求展示广告时的缓存状态事件
 */
class AdRequestEvent : AdEventRecord() {
    override val type: AnalyticsEventType = AnalyticsEventType.AD_SHOULD_SHOW

    var cacheId: String? = null
    var cacheTitle: String? = null
    var eventType: Int = 0
    var headerId: Int = 0
    var tabId: Int = 0
    var contentId: Int = 0
    var elementName: Int = 0
    var nativeContentId: Int = 0
    var cardId: Int = 0

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        addIfPresent(json, DecodeUtils.a(""), cacheId)
        addIfPresent(json, DecodeUtils.a(""), cacheTitle)
        addIfPresent(json, DecodeUtils.a(""), eventType)
        addIfPresent(json, DecodeUtils.a(""), headerId)
        addIfPresent(json, DecodeUtils.a(""), tabId)
        addIfPresent(json, DecodeUtils.a(""), contentId)
        addIfPresent(json, DecodeUtils.a(""), elementName)
        addIfPresent(json, DecodeUtils.a(""), nativeContentId)
        addIfPresent(json, DecodeUtils.a(""), cardId)
        return json
    }
}
