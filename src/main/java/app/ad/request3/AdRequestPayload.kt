/*
 * Builds the analytics record for an ad request. The event type is fixed to AD_REQUEST, and the
 * caller fills in the public fields. toJson starts from the base record's JSON and adds those
 * fields to it. Equality compares every field, including the fixed type.
 */
package app.ad.request3

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import stats.AppStatsUtil
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import java.util.UUID

class AdRequestPayload : AdEventRecord() {
    val status: AnalyticsEventType = AnalyticsEventType.AD_REQUEST
    var adUnit: String? = null
    var errorCode: Int = 0
    var message: String? = null
    var placement: String? = null
    var retryCount: Int = 0
    var sessionId8: UUID? = null
    var timestamp: Long = 0

    /**
     * Two records are equal when they are the same instance, or when the type and all seven
     * mutable fields match.
     */
    override fun equals(other: Any?): kotlin.Boolean = when {
        this === other -> true
        other !is AdRequestPayload -> false
        else -> this.status == other.status && this.placement == other.placement && this.sessionId8 == other.sessionId8 && this.timestamp == other.timestamp && this.adUnit == other.adUnit && this.errorCode == other.errorCode && this.message == other.message && this.retryCount == other.retryCount
    }

    /**
     * Always returns AD_REQUEST, because status is a val that is set once when the record is
     * created.
     */
    override val type: AnalyticsEventType
        get() = this.status

    override fun toJson(): JsonObject {
        return toBaseJson().apply {
            addIfPresent(this, DecodeUtils.a(""), this@AdRequestPayload.placement)
            addIfPresent(this, DecodeUtils.a(""), this@AdRequestPayload.sessionId8)
            val timestampKey = DecodeUtils.a("")
            // The key for adUnit is whatever RomDetector.addLongProperty returns after it is given
            // the timestamp, this JSON object and timestampKey, so that call runs before adUnit is
            // added.
            addIfPresent(
                this,
                RomDetector.addLongProperty(this@AdRequestPayload.timestamp, this, timestampKey, ""),
                this@AdRequestPayload.adUnit
            )
            val errorCodeKey = DecodeUtils.a("")
            // The same pattern applies here: the key for message comes from
            // AppStatsUtil.addIntProperty, which receives errorCode, this object and errorCodeKey.
            addIfPresent(
                this,
                AppStatsUtil.addIntProperty(this@AdRequestPayload.errorCode, this, errorCodeKey, ""),
                this@AdRequestPayload.message
            )
            addIfPresent(this, DecodeUtils.a(""), this@AdRequestPayload.retryCount)
        }
    }
}
