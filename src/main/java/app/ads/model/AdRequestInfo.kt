/*
 * Holds one ad-fill analytics record: fields that describe an ad request and its result, written
 * to JSON on top of the base record's JSON. Its event type is fixed to AD_FILLED. The fourteen
 * alias properties give second names to existing storage, so writing through either name changes
 * the same value.
 */
package app.ads.model

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import stats.AppStatsUtil
import java.util.UUID

class AdRequestInfo : AdEventRecord() {
    /**
     * A val with a fixed initializer, so type returns AD_FILLED for every instance.
     */
    val fillStatus: AnalyticsEventType? = AnalyticsEventType.AD_FILLED

    var advertiserId: String? = null

    var sessionId2: UUID? = null

    var timestamp: Long = 0

    var requestId3: String? = null

    var placement: String? = null

    var sourceType = 0

    var networkName: String? = null

    var formatType = 0

    var loadTime: Long = 0

    var price = 0.0

    var currency: String? = null

    var adType = 0

    var adCount = 0

    /**
     * Each alias uses Kotlin property delegation to a property reference: its getter and setter
     * read and write the referenced property and keep no value of their own, so creditCount is
     * requestId, amount is price, and so on.
     */
    var creditCount: Long by this::requestId
    var nickName: String? by this::sessionId
    var languageTag: String? by this::advertiserId
    var userId: UUID? by this::sessionId2
    var ordinal: String? by this::requestId3
    var typeName: String? by this::placement
    var typeCode: Int by this::sourceType
    var typeEnum: String? by this::networkName
    var colorValue: Int by this::formatType
    var iconRes: Long by this::loadTime
    var amount: Double by this::price
    var unitName: String? by this::currency
    var level: Int by this::adType
    var forecastLevel: Int by this::adCount

    /**
     * Starts from toBaseJson() and appends this record's fields in a fixed order. The key string
     * is passed through the putInt and putLong helpers, and each helper's return value becomes the
     * key for the next addIfPresent call, so reordering these statements changes which key each
     * value is stored under.
     */
    override fun toJson(): JsonObject {
        val jsonObject = toBaseJson()

        var jsonKey: String = DecodeUtils.a("")
        addIfPresent(jsonObject, jsonKey, advertiserId)

        jsonKey = DecodeUtils.a("")
        jsonKey = AppStatsUtil.putInt(sourceType, jsonObject, jsonKey, "")
        addIfPresent(jsonObject, jsonKey, sessionId2)

        jsonKey = DecodeUtils.a("")
        jsonKey = RomDetector.putLong(timestamp, jsonObject, jsonKey, "")
        addIfPresent(jsonObject, jsonKey, requestId3)

        jsonKey = DecodeUtils.a("")
        addIfPresent(jsonObject, jsonKey, placement)

        jsonKey = DecodeUtils.a("")
        addIfPresent(jsonObject, jsonKey, networkName)

        jsonKey = DecodeUtils.a("")
        jsonKey = AppStatsUtil.putInt(formatType, jsonObject, jsonKey, "")
        jsonKey = RomDetector.putLong(loadTime, jsonObject, jsonKey, "")
        addIfPresent(jsonObject, jsonKey, price)

        jsonKey = DecodeUtils.a("")
        addIfPresent(jsonObject, jsonKey, currency)

        jsonKey = DecodeUtils.a("")
        jsonKey = AppStatsUtil.putInt(adType, jsonObject, jsonKey, "")
        addIfPresent(jsonObject, jsonKey, adCount)

        return jsonObject
    }

    override val type: AnalyticsEventType?
        get() = fillStatus

    override fun equals(anObject: Any?): Boolean {
        if (this === anObject) {
            return true
        }
        if (anObject !is AdRequestInfo) {
            return false
        }
        val other = anObject
        // Price is compared as boxed Double, which uses Double.equals: two NaN prices count as
        // equal, while 0.0 and -0.0 do not, unlike a primitive == comparison.
        return fillStatus == other.fillStatus && advertiserId == other.advertiserId && sessionId2 == other.sessionId2 && timestamp == other.timestamp && requestId3 == other.requestId3 && placement == other.placement && sourceType == other.sourceType && networkName == other.networkName && formatType == other.formatType && loadTime == other.loadTime && java.lang.Double.valueOf(
            price
        ) == java.lang.Double.valueOf(other.price) && currency == other.currency && adType == other.adType && adCount == other.adCount
    }
}
