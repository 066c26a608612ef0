/*
 * Holds the fields of one banner-refresh ad event, turns them into a JsonObject for analytics, and
 * compares events. Callers set the public vars and then call toJson. toJson starts from toBaseJson
 * of AdEventRecord and adds each field in a fixed order. equals compares the event type and all
 * twelve fields declared here.
 */
package app.ads.banner2

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import java.util.UUID
import stats.AppStatsUtil

class AdBannerRefreshEvent : AdEventRecord() {
    override val type = AnalyticsEventType.AD_BANNER_REFRESH

    var adId: String? = null

    var uuid: UUID? = null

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

    override fun toJson(): JsonObject = toBaseJson().also { json ->
        json.addIfPresent(DecodeUtils.a(""), adId)
        json.addIfPresent(DecodeUtils.a(""), uuid)
        // The number helpers store the value under the given key and return the key for the next entry
        val startTimeKey = DecodeUtils.a("")
        // The key for placeId comes from storing startTime, so these two writes must stay together
        // and in this order; moving the startTime write would put placeId under a different key.
        json.addIfPresent(RomDetector.addLongAndNextKey(startTime, json, startTimeKey, ""), placeId)
        val retryCountKey = DecodeUtils.a("")
        json.addIfPresent(AppStatsUtil.addIntAndNextKey(retryCount, json, retryCountKey, ""), adUnitId)
        json.addIfPresent(DecodeUtils.a(""), screenName)
        val widthKey = DecodeUtils.a("")
        // Two number helpers chain here: the width call yields the key for elapsedMillis, and that
        // call yields the key that ratio is stored under.
        val elapsedMillisKey = AppStatsUtil.addIntAndNextKey(width, json, widthKey, "")
        json.addIfPresent(RomDetector.addLongAndNextKey(elapsedMillis, json, elapsedMillisKey, ""), ratio)
        json.addIfPresent(DecodeUtils.a(""), errorMessage)
        json.addIfPresent(DecodeUtils.a(""), statusCode)
    }

    /**
     * Compares type and every field. ratio uses Double.equals, which, unlike ==, treats NaN as
     * equal to NaN and 0.0 as different from -0.0, so two events whose ratios are both NaN still
     * match.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other  -> true
        other !is AdBannerRefreshEvent -> false
        else            ->
            (type == other.type) &&
                    (adId == other.adId) &&
                    (uuid == other.uuid) &&
                    (startTime == other.startTime) &&
                    (placeId == other.placeId) &&
                    (retryCount == other.retryCount) &&
                    (adUnitId == other.adUnitId) &&
                    (screenName == other.screenName) &&
                    (width == other.width) &&
                    (elapsedMillis == other.elapsedMillis) &&
                    (ratio.equals(other.ratio)) &&
                    (errorMessage == other.errorMessage) &&
                    (statusCode == other.statusCode)
    }
}
