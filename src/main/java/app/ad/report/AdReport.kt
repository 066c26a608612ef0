/*
 * Builds the analytics record for one comparative-price ad round: it collects the candidate ads,
 * the round's start and end times, a label and a status, and serialises them into the JSON that
 * createBaseJson starts. Its event type is fixed to AD_COMPARATIVE_PRICE.
 */
package app.ad.report

import app.ad.base.AdEventRecord
import app.billing.RomDetector
import analytics.event.AnalyticsEventType
import candidate.AdCandidate
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

class AdReport<T> : AdEventRecord() where T : AdCandidate<*> {
    val adType: AnalyticsEventType = AnalyticsEventType.AD_COMPARATIVE_PRICE

    var requestId6: UUID? = null
    /**
     * Candidates in the round; when null, an empty array is still written.
     */
    var adItems: ArrayList<T>? = null
    var startTime: Long = 0L
    var endTime: Long = 0L

    var label: String = DecodeUtils.decode("")
    var status = 0

    /**
     * Each field is added to the JSON object in this order.
     */
    override fun toJson(): JsonObject {
        val jsonObject = createBaseJson()
        val jsonAdIds = JsonArray()
        if (adItems != null) {
            for (item in adItems!!) {
                val obj = JsonObject()
                // A candidate without adDataInfo is left out entirely, including its loadTime.
                if (item.adDataInfo != null) {
                    obj.addProperty(DecodeUtils.decode(""), item.adDataInfo!!.adId)
                    obj.addProperty(DecodeUtils.decode(""), item.adDataInfo!!.instanceId)
                    obj.addProperty(DecodeUtils.decode(""), item.adDataInfo!!.platformId)
                    obj.addProperty(DecodeUtils.decode(""), item.adDataInfo!!.realEcpm)
                    obj.addProperty(DecodeUtils.decode(""), item.loadTime)
                    jsonAdIds.add(obj)
                }
            }
        }
        // If requestId6 is null, Kotlin's nullable toString writes the text "null".
        AdEventRecord.putProperty(jsonObject, DecodeUtils.decode(""), requestId6.toString())
        // logAndDecode returns the key used by the next property
        val key = DecodeUtils.decode("")
        val nextKey = RomDetector.logAndDecode(startTime, jsonObject, key, "")
        // endTime is written the same way, chained on nextKey, and the key returned by that call
        // carries label.
        AdEventRecord.putProperty(
            jsonObject,
            RomDetector.logAndDecode(
                endTime,
                jsonObject,
                nextKey,
                ""
            ), label
        )
        AdEventRecord.putProperty(jsonObject, DecodeUtils.decode(""), jsonAdIds)
        AdEventRecord.putProperty(jsonObject, DecodeUtils.decode(""), status)
        return jsonObject
    }

    /**
     * Compares every field listed here; adItems uses list equality, so the same candidates in the
     * same order match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdReport<*>) return false

        if (adType != other.adType) return false
        if (requestId6 != other.requestId6) return false
        if (adItems != other.adItems) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (label != other.label) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Returns adType, so every AdReport has the type AD_COMPARATIVE_PRICE.
     */
    override val type: AnalyticsEventType
        get() = adType
}
