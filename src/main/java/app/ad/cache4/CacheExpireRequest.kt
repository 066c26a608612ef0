/*
 * Holds a cache-expire analytics event on top of AdEventRecord and serializes it. Each own field
 * also has a second name that delegates straight to it, so writing either name changes the same
 * storage. toJson adds these fields to the base JSON in a fixed order, writing each number before
 * the optional string that follows it.
 */
package app.ad.cache4

import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import app.billing.RomDetector
import java.util.UUID
import stats.AppStatsUtil
import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord

class CacheExpireRequest:AdEventRecord() {
    override val type: AnalyticsEventType=AnalyticsEventType.CACHE_EXPIRE_EXCLUDE
    var adId: String?=null

    var requestId12: UUID?=null

    var timestamp: Long = 0

    var source: String?=null

    var count: Int = 0

    var label: String?=null

    var pageIndex: Int = 0

    var tag: String?=null

    /**
     * resultUrl and rewardId delegate to sessionId and requestId, which are inherited from
     * AdEventRecord rather than declared here.
     */
    var resultUrl: String? by this::sessionId
    var rewardId: Long by this::requestId
    var windowId: String? by this::adId
    var value: UUID? by this::requestId12
    var themeId: Long by this::timestamp
    var nickname: String? by this::source
    var versionCode: Int by this::count
    var objectId: String? by this::label
    var networkId: Int by this::pageIndex
    var rewardName: String? by this::tag


    override fun toJson(): JsonObject {
        return this.toBaseJson().also { json ->
            json.addIfPresent(DecodeUtils.a(""),adId)
            json.addIfPresent(DecodeUtils.a(""), requestId12)
            // the add helpers return the key for the following entry
            json.addIfPresent(RomDetector.addLongProperty(timestamp, json, DecodeUtils.a(""), ""), source)
            json.addIfPresent(AppStatsUtil.addIntProperty(count, json, DecodeUtils.a(""), ""),label)
            json.addIfPresent(AppStatsUtil.addIntProperty(pageIndex, json, DecodeUtils.a(""), ""),tag)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CacheExpireRequest) {
            return false
        }
        // Inherited sessionId and requestId are not compared, so records that differ only in those
        // (or in resultUrl and rewardId) are equal.
        return type == other.type && adId == other.adId && requestId12 == other.requestId12 &&
            timestamp == other.timestamp && source == other.source && count == other.count &&
            label == other.label && pageIndex == other.pageIndex && tag == other.tag
    }

}
