/*
 * Describes one ad-load analytics event: an ad id, a sequence number and a request UUID. Equality
 * compares them field by field, and toJson adds them, when present, to the base JSON built by
 * AdEventRecord.
 */
package app.ad.request

import app.ad.base.AdEventRecord
import analytics.event.AnalyticsEventType

import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject

import java.util.UUID

import stats.AppStatsUtil

class AdRequest2 : AdEventRecord() {
    override val type: AnalyticsEventType = AnalyticsEventType.AD_LOAD
    var adId: String? = null
    var sequence = 0
    var requestId5: UUID? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRequest2) return false

        // The class is final and type is fixed to AD_LOAD, so in practice equality turns on the
        // three mutable fields.
        return type == other.type &&
                adId == other.adId &&
                sequence == other.sequence &&
                requestId5 == other.requestId5
    }

    override fun toJson(): JsonObject {
        return createBaseJson().apply {
            addIfPresent(this, DecodeUtils.a(""), adId)
            val sequenceKey = DecodeUtils.a("")
            // The key returned by the nested AppStatsUtil.addIntAndNextKey calls, which add the
            // sequence and then a zero, becomes the key for the requestId5 entry.
            addIfPresent(
                this,
                AppStatsUtil.addIntAndNextKey(
                    0,
                    this,
                    AppStatsUtil.addIntAndNextKey(sequence, this, sequenceKey, ""),
                    ""
                ),
                requestId5
            )
        }
    }
}
