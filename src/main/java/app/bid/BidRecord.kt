/*
 * Serialises an S2S bid event to Gson JSON: toJson extends the base record's JSON with the ad
 * unit, session and update time, then adds an array with one object per entry of bidEntries.
 */
package app.bid

import analytics.event.AnalyticsEventType
import android.util.LongSparseArray
import app.ad.base.AdEventRecord
import bid.BidInfo
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class BidRecord : AdEventRecord() {
    val requestStatus = AnalyticsEventType.S2S_BID
    var adUnitId: String = DecodeUtils.decode("")
    var bidEntries: LongSparseArray<BidInfo>? = null
    var lastUpdateTime: Long = 0L

    override val type: AnalyticsEventType
        get() = requestStatus

    override fun toJson(): JsonObject {
        val bidObj = toBaseJson()
        addIfPresent(bidObj, DecodeUtils.decode(""), adUnitId)
        addIfPresent(bidObj, DecodeUtils.decode(""), sessionId)
        addIfPresent(bidObj, DecodeUtils.decode(""), lastUpdateTime)

        val bidsArray = JsonArray()
        val entries = bidEntries
        // A null bidEntries yields an empty array, which is still handed to addIfPresent below.
        if (entries != null) {
            val size = entries.size()
            // The do-while runs its body before testing, so this size check keeps an empty sparse
            // array from reading index 0; entries come out in ascending key order, as
            // LongSparseArray keeps its keys sorted.
            if (size > 0) {
                var i = 0
                do {
                    val entryObj = JsonObject()
                    val infoItem = entries.valueAt(i)
                    val key = DecodeUtils.decode("")
                    entryObj.addProperty(key, entries.keyAt(i))
                    entryObj.addProperty(DecodeUtils.decode(""), infoItem.ecpm)
                    entryObj.addProperty(DecodeUtils.decode(""), infoItem.currency)
                    entryObj.addProperty(DecodeUtils.decode(""), infoItem.bidId)
                    bidsArray.add(entryObj)
                    i++
                } while (i < size)
            }
        }

        addIfPresent(bidObj, DecodeUtils.decode(""), bidsArray)
        return bidObj
    }
}
