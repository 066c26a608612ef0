/*
 * Ad revenue event. It adds placement, network, ad unit, count and revenue fields to the base
 * record and writes them after the fields from toBaseJson. The alias properties read and write the
 * same backing fields as the named ones, so setting either name changes the JSON output.
 */
package app.ad.revenue

import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import stats.AppStatsUtil
import java.util.UUID

/**
 * 广告收益事件
 */
class AdRevenueEvent : AdEventRecord() {

    override val type: AnalyticsEventType? = AnalyticsEventType.AD_REVENUE

    /**
     * 广告位落地页
     */
    var placement: String? = null

    /**
     * 广告行为id
     */
    var requestId2: UUID? = null

    /**
     * 事件发生时间戳
     */
    var timestamp = 0L

    /**
     * 广告位所属平台名称
     */
    var network: String? = null

    /**
     * 该广告的填充次数
     */
    var attempt = 0

    /**
     * AdMob广告的 AdUnitID（如 ca-app-pub-xxxx/xxxxx）
     */
    var adUnitId: String? = null

    /**
     * 广告的加载次数，当前广告序号
     */
    var count = 0

    /**
     * 广告的预期收益数值
     */
    var value = 0.0

    /**
     * 广告收益的货币类型，通常是 USD 或其他 ISO 标准的代码
     */
    var currency: String? = null

    /**
     * 收益精度编码，枚举省略
     */
    var precision = 0

    /**
     * Each alias delegates to a property reference and keeps no storage of its own. For example,
     * setting hasReward = 0.5 makes value 0.5, and setting resultCode changes the inherited
     * requestId.
     */
    var resultCode: Long by this::requestId
    var elementName: String? by this::sessionId
    var linkUrl: String? by this::placement
    var duration: UUID? by this::requestId2
    var positionX: Long by this::timestamp
    var pageName: String? by this::network
    var positionY: Int by this::attempt
    var tabIndex: String? by this::adUnitId
    var hasReward: Double by this::value
    var paintflag: String? by this::currency
    var typeCode: Int by this::precision

    override fun toJson(): JsonObject {
        val obj = toBaseJson()
        addIfPresent(obj, DecodeUtils.a(""), this.placement)
        addIfPresent(obj, DecodeUtils.a(""), this.requestId2)
        val timestampKey = DecodeUtils.a("")
        // network is stored under the key returned by the timestamp write, and adUnitId under the
        // key from the attempt write. value goes under the key from the count write; it is a
        // Double, so 0.0 is still written.
        addIfPresent(obj,
            RomDetector.recordAndDecode(this.timestamp, obj, timestampKey, ""), this.network)
        val attemptKey = DecodeUtils.a("")
        addIfPresent(obj,
            AppStatsUtil.addInt(this.attempt, obj, attemptKey, ""), this.adUnitId)
        val countKey = DecodeUtils.a("")
        addIfPresent(obj, AppStatsUtil.addInt(this.count, obj, countKey, ""), this.value)
        addIfPresent(obj, DecodeUtils.a(""), this.currency)
        // precision is an Int, so 0 is written, not skipped.
        addIfPresent(obj, DecodeUtils.a(""), this.precision)
        return obj
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdRevenueEvent) {
            return false
        }
        // Equality compares type and the revenue fields only. Base fields such as requestId,
        // sessionId and createdAt are ignored, so events from different requests with the same
        // revenue data are equal.
        return !(this.type != other.type || this.placement != other.placement || this.requestId2 != other.requestId2 || this.timestamp != other.timestamp || this.network != other.network || this.attempt != other.attempt || null != null || this.adUnitId != other.adUnitId || this.count != other.count || !this.value.equals(other.value) || this.currency != other.currency || this.precision != other.precision)
    }
}
