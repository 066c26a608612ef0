package adevent

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import com.google.gson.JsonObject
import com.obdezo.studio.encode_lib.DecodeUtils
import java.util.UUID

/**
 * A click on a shown ad.
 */
class AdClickEvent : AdEventRecord() {
    override val type: AnalyticsEventType? = AnalyticsEventType.AD_CLICK

    @JvmField
    var placement: String? = null

    @JvmField
    var adId: String? = null

    @JvmField
    var traceId: UUID? = null

    @JvmField
    var instanceId: Long = 0L

    @JvmField
    var positionId: String? = null

    @JvmField
    var scene: String? = null

    @JvmField
    var platformId: Int = 0

    @JvmField
    var index: String? = null

    @JvmField
    var adType: Int = 0

    @JvmField
    var clickedTimes: Long = 0L

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        addIfPresent(json, DecodeUtils.a(""), placement)
        addIfPresent(json, DecodeUtils.a(""), adId)
        addIfPresent(json, DecodeUtils.a(""), traceId?.toString())
        addIfPresent(json, DecodeUtils.a(""), instanceId)
        addIfPresent(json, DecodeUtils.a(""), positionId)
        addIfPresent(json, DecodeUtils.a(""), scene)
        addIfPresent(json, DecodeUtils.a(""), platformId)
        addIfPresent(json, DecodeUtils.a(""), index)
        addIfPresent(json, DecodeUtils.a(""), adType)
        addIfPresent(json, DecodeUtils.a(""), clickedTimes)
        return json
    }
}
