/*
 * Holds an upgrade-request analytics event on top of AdEventRecord and turns it into JSON. Each of
 * the ten own fields has an alias property delegating to the same storage. In toJson, each number
 * helper writes its value and returns the key for the next entry. That links count, retryCount,
 * pageIndex and label, and also duration and flags, so reordering those calls shifts every key
 * after them.
 */
package app.ad.upgrade

import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import app.billing.RomDetector
import java.util.UUID
import stats.AppStatsUtil
import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord

class UpgradeRequest : AdEventRecord() {

    override val type = AnalyticsEventType.AD_REQUEST_UPGRADE

    var adId: String? = null

    var requestId11: UUID? = null

    var timestamp: Long = 0L

    /**
     * source and its alias placement are non-null, unlike the other string fields.
     */
    var source: String = DecodeUtils.a("")

    var count: Int = 0

    var retryCount: Int = 0

    var pageIndex: Int = 0

    var label: String? = null

    var duration: Long = 0L

    var flags: Int = 0

    var requestUuid: UUID? by this::requestId11
    var instanceId: Long by this::timestamp
    /**
     * sceneName delegates to sessionId, which is inherited from AdEventRecord.
     */
    var sceneName: String? by this::sessionId
    var placement: String by this::source
    var adType: Int by this::count
    var platformId: Int by this::retryCount
    var reason: Int by this::pageIndex
    var otherAdId: String? by this::label
    var otherInstanceId: Long by this::duration
    var otherPlatformId: Int by this::flags

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        json.addIfPresent(DecodeUtils.a(""), adId)
        // In Kotlin, calling toString on a null UUID gives the text "null", so this entry gets a
        // non-null value even when requestId11 is unset.
        json.addIfPresent(DecodeUtils.a(""), requestId11.toString())
        // the add helpers return the key for the following entry
        json.addIfPresent(RomDetector.addLongProperty(timestamp, json, DecodeUtils.a(""), ""), source)
        // count is written here, and the returned key is where retryCount goes; that call in turn
        // returns the key for pageIndex.
        val retryCountKey = AppStatsUtil.addIntProperty(count, json, DecodeUtils.a(""), "")
        val pageIndexKey = AppStatsUtil.addIntProperty(retryCount, json, retryCountKey, "")
        json.addIfPresent(AppStatsUtil.addIntProperty(pageIndex, json, pageIndexKey, ""), label)
        // duration is written, and the returned key is where flags goes.
        json.addIfPresent(RomDetector.addLongProperty(duration, json, DecodeUtils.a(""), ""), flags)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UpgradeRequest) {
            return false
        }
        // Inherited sessionId is not compared, so two events that differ only in sceneName are
        // equal.
        return type == other.type && adId == other.adId && requestId11 == other.requestId11 &&
            timestamp == other.timestamp && source == other.source && count == other.count &&
            retryCount == other.retryCount && pageIndex == other.pageIndex && label == other.label &&
            duration == other.duration && flags == other.flags
    }
}
