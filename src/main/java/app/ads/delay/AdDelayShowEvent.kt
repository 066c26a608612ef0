/*
 * Holds the fields of one delayed-show ad event, serialises them to a JsonObject for analytics,
 * and compares events. toJson extends toBaseJson from AdEventRecord and writes the fields in an
 * order that differs from their declaration, because numeric writes and the keys of the entries
 * after them are chained. A second set of vars aliases the numeric and string fields, so writing
 * through either name changes the same stored value.
 */
package app.ads.delay

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import java.util.UUID
import stats.AppStatsUtil

class AdDelayShowEvent : AdEventRecord() {
    override val type = AnalyticsEventType.AD_DELAY_SHOW

    var unitId: String? = null

    var state: UUID? = null

    var startTime: Long = 0

    var placeId: String? = null

    var retryCount: Int = 0

    var adUnitId: String? = null

    var screenName: String? = null

    var width: Int = 0

    var elapsedMillis: Long = 0

    var ratio: Double = 0.0

    var errorMessage: String? = null

    var statusCode: Int = 0

    var eventExtra: String? = null

    var eventContext: String? = null

    /**
     * Delegating to this::startTime makes eventVersion a view of startTime: setting eventVersion =
     * 5 leaves startTime == 5. The aliases below work the same way and add no state of their own.
     */
    var eventVersion: Long by this::startTime
    var objectId: String? by this::placeId
    var versionCode: String? by this::adUnitId
    var versionName: Int by this::retryCount
    var enterTime: String? by this::screenName
    var leaveTime: Int by this::width
    var duration: Long by this::elapsedMillis
    var aesKey: Double by this::ratio
    var position: String? by this::errorMessage
    var currentPosition: Int by this::statusCode

    override fun toJson(): JsonObject = toBaseJson().also { json ->
        json.addIfPresent(DecodeUtils.a(""), unitId)
        // The number helpers store the value under the given key and return the key for the next entry
        val retryCountKey = DecodeUtils.a("")
        // retryCount is written first here, and the key its call returns is where state goes;
        // startTime follows and yields the key for placeId.
        json.addIfPresent(AppStatsUtil.addIntAndNextKey(retryCount, json, retryCountKey, ""), state)
        val startTimeKey = DecodeUtils.a("")
        json.addIfPresent(RomDetector.addLongAndNextKey(startTime, json, startTimeKey, ""), placeId)
        json.addIfPresent(DecodeUtils.a(""), adUnitId)
        json.addIfPresent(DecodeUtils.a(""), screenName)
        val widthKey = DecodeUtils.a("")
        val elapsedMillisKey = AppStatsUtil.addIntAndNextKey(width, json, widthKey, "")
        json.addIfPresent(RomDetector.addLongAndNextKey(elapsedMillis, json, elapsedMillisKey, ""), ratio)
        json.addIfPresent(DecodeUtils.a(""), errorMessage)
        val statusCodeKey = DecodeUtils.a("")
        // The statusCode call supplies the key that eventExtra is stored under.
        json.addIfPresent(AppStatsUtil.addIntAndNextKey(statusCode, json, statusCodeKey, ""), eventExtra)
        json.addIfPresent(DecodeUtils.a(""), eventContext)
    }

    /**
     * Checks type and the twelve fields from unitId through statusCode. The aliases need no check
     * because they read the same storage. ratio uses Double.equals, so NaN matches NaN and 0.0
     * differs from -0.0.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other  -> true
        other !is AdDelayShowEvent -> false
        else            ->
            (type == other.type) &&
                    (unitId == other.unitId) &&
                    (state == other.state) &&
                    (startTime == other.startTime) &&
                    (placeId == other.placeId) &&
                    (adUnitId == other.adUnitId) &&
                    (retryCount == other.retryCount) &&
                    (screenName == other.screenName) &&
                    (width == other.width) &&
                    (elapsedMillis == other.elapsedMillis) &&
                    (ratio.equals(other.ratio)) &&
                    (errorMessage == other.errorMessage) &&
                    (statusCode == other.statusCode)
    }
}
