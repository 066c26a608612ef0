/*
 * Holds one ad show analytics record, exposes each stored field under a second alias name, and
 * serialises the record into a Gson JsonObject built on toBaseJson. The aliases have no storage of
 * their own, so writing through either name changes the same field. Equality checks the type and
 * all twelve stored fields, including requestId9.
 */
package app.event.show

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.billing.RomDetector
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import stats.AppStatsUtil
import java.util.UUID

/**
 * 广告展示事件
 *
 * @property type 基础事件类型（广告展示立即事件）
 * @property adId 广告ID
 * @property requestId 广告请求唯一标识
 * @property timestamp 时间戳
 * @property adUnit 广告单元ID
 * @property placement 广告位标识
 * @property index 层级
 * @property network 网络类型
 * @property priority 优先级
 * @property duration 时长
 * @property price 收益
 * @property currency 货币类型
 * @property layer 广告层级
 */
class AdShowEvent : AdEventRecord() {
    /**
     * 基础事件类型（广告展示立即事件）
     */
    override val type = AnalyticsEventType.AD_IMMEDIATELY_SHOW

    /**
     * 广告ID
     */
    var adId: String? = null

    /**
     * 广告请求唯一标识
     */
    var requestId9: UUID? = null

    /**
     * 时间戳
     */
    var timestamp: Long = 0

    /**
     * 广告单元ID
     */
    var adUnit: String? = null

    /**
     * 广告位标识
     */
    var placement: String? = null

    /**
     * 层级
     */
    var index = 0

    /**
     * 网络类型
     */
    var network: String? = null

    /**
     * 优先级
     */
    var priority = 0

    /**
     * 时长
     */
    var duration: Long = 0

    /**
     * 收益
     */
    var price: Double = 0.0

    /**
     * 货币类型
     */
    var currency: String? = null

    /**
     * 广告层级
     */
    var layer = 0

    /**
     * Each alias delegates to a Kotlin property reference, so reading or assigning networkName
     * reads or assigns adId. For example, setting seq = 3 makes index 3, and toJson then writes
     * that value.
     */
    var networkName: String? by this::adId
    var elapsedTime: Long by this::timestamp
    var unitId: String? by this::adUnit
    var stepId: String? by this::placement
    var seq: Int by this::index
    var sequentialId: String? by this::network
    var tabId: Int by this::priority
    var loadStartTime: Long by this::duration
    var revenueAmount: Double by this::price
    var currencyCode: String? by this::currency
    var lostCount: Int by this::layer

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        with(json) {
            addIfPresent(DecodeUtils.a(""), adId)
            // 辅助方法写入数值后返回下一个键名
            addIfPresent(AppStatsUtil.addInt(index, json, DecodeUtils.a(""), ""), requestId9)
            addIfPresent(RomDetector.recordAndDecode(timestamp, json, DecodeUtils.a(""), ""), adUnit)
            addIfPresent(DecodeUtils.a(""), placement)
            addIfPresent(DecodeUtils.a(""), network)
            // Writing priority returns the key used for duration, and writing duration returns the
            // key used for price, which chains these three values in a fixed order.
            val durationKey = AppStatsUtil.addInt(priority, json, DecodeUtils.a(""), "")
            addIfPresent(RomDetector.recordAndDecode(duration, json, durationKey, ""), price)
            addIfPresent(DecodeUtils.a(""), currency)
            addIfPresent(DecodeUtils.a(""), layer)
        }
        return json
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdShowEvent) return false
        return when {
            type != other.type -> false
            adId != other.adId -> false
            requestId9 != other.requestId9 -> false
            timestamp != other.timestamp -> false
            adUnit != other.adUnit -> false
            placement != other.placement -> false
            index != other.index -> false
            network != other.network -> false
            priority != other.priority -> false
            duration != other.duration -> false
            // price is compared with Double.equals rather than ==, so two NaN prices count as
            // equal while 0.0 and -0.0 do not.
            !price.equals(other.price) -> false
            currency != other.currency -> false
            else -> layer == other.layer
        }
    }
}
