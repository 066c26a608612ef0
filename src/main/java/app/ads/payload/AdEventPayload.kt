/*
 * Records an ad event whose type is taken from status, which defaults to AD_SHOW_FAILED. Its JSON
 * adds placement, response and size data to the base JSON. The four alias properties delegate to
 * the constructor fields, so writing cacheKey changes placementId.
 */
package app.ads.payload

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import stats.AppStatsUtil

data class AdEventPayload(
    val status: AnalyticsEventType? = AnalyticsEventType.AD_SHOW_FAILED,
    var placementId: String? = null,
    var responseJson: String? = null,
    var width: Int = 0,
    var height: Int = 0
) : AdEventRecord() {

    override val type: AnalyticsEventType?
        get() = this.status

    var cacheKey: String? by this::placementId
    var headerInfo: String? by this::responseJson
    var titleId: Int by this::width
    var eventType: Int by this::height

    override fun toJson(): JsonObject {
        val base = toBaseJson()
        addIfPresent(base, DecodeUtils.a(""), placementId)
        addIfPresent(base, DecodeUtils.a(""), responseJson)
        val widthKey = DecodeUtils.a("")
        // Width is not written under a key of its own; it only feeds AppStatsUtil.buildKey, whose
        // result becomes the key for height.
        addIfPresent(base, AppStatsUtil.buildKey(width, base, widthKey, ""), height)
        return base
    }
}
