package app.ad.event

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import com.google.gson.JsonObject
import com.obdezo.studio.encode_lib.DecodeUtils
import java.util.UUID

/**
 * 广告加载结果事件
 */
class AdLoadResultEvent : AdEventRecord() {
    override val type: AnalyticsEventType = AnalyticsEventType.AD_LOAD_RESULT

    var timestamp: Long = 0
    var sceneName: String? = null
    var adId: String? = null
    var instanceId: Long = 0
    var platformId: Int = 0
    var adIndex: String? = null
    var successDuration: Long = 0
    var code: Int = 0
    var requestUuid: UUID? = null
    var placement: String? = null
    var duration: Long = 0
    var success: Int = 0

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        addIfPresent(json, DecodeUtils.a(""), timestamp)
        addIfPresent(json, DecodeUtils.a(""), sceneName)
        addIfPresent(json, DecodeUtils.a(""), adId)
        addIfPresent(json, DecodeUtils.a(""), instanceId)
        addIfPresent(json, DecodeUtils.a(""), platformId)
        addIfPresent(json, DecodeUtils.a(""), adIndex)
        addIfPresent(json, DecodeUtils.a(""), successDuration)
        addIfPresent(json, DecodeUtils.a(""), code)
        addIfPresent(json, DecodeUtils.a(""), requestUuid)
        addIfPresent(json, DecodeUtils.a(""), placement)
        addIfPresent(json, DecodeUtils.a(""), duration)
        addIfPresent(json, DecodeUtils.a(""), success)
        return json
    }
}
