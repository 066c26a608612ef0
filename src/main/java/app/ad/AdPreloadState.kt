/*
 * Serialises a stop-preload ad event: toJson starts from the base record's JSON, adds the
 * preloaded ads and the ads still able to show as arrays of six-field objects, and adds a count of
 * entries whose platform id is 4. The type is fixed, and country and strategyId only read and
 * write the base class's sessionId and requestId. equals, hashCode and toString use just the
 * status and the two lists.
 */
package app.ad

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import com.adsdk.base.main.ad.data.AdDataInfo
import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.utils.OutlineUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stats.AppStatsUtil

class AdPreloadState : AdEventRecord() {

    /**
     * 预加载状态
     */
    val preloadStatus: AnalyticsEventType? = AnalyticsEventType.STOP_PRELOAD

    /**
     * 预加载列表
     */
    var preloadList: ArrayList<AdDataInfo>? = null

    /**
     * 预加载可展示列表
     */
    var showList: ArrayList<AdDataInfo>? = null

    /**
     * Delegates to sessionId: setting country overwrites sessionId, and setting sessionId changes
     * country.
     */
    var country: String? by this::sessionId

    /**
     * Delegates to requestId in the same way, so the two always hold the same value.
     */
    var strategyId: Long by this::requestId

    override fun toJson(): JsonObject {
        val json = toBaseJson()
        // Each counter counts only entries with platformId 4; for example, a list with platform
        // ids 4, 2 and 4 gives 2.
        var preloadPlatformCount = 0
        var showPlatformCount = 0
        val jsonArr = JsonArray()
        // A null list skips the loop, so an empty array is still passed to addIfPresent.
        preloadList?.forEach {
            jsonArr.add(JsonObject().apply {
                addProperty(DecodeUtils.a(""), it.adId)
                addProperty(DecodeUtils.a(""), it.instanceId)
                addProperty(DecodeUtils.a(""), it.platformId)
                addProperty(DecodeUtils.a(""), it.realEcpm)
                addProperty(DecodeUtils.a(""), it.placementId)
                addProperty(DecodeUtils.a(""), it.controllerDataAdType)
            })
            if (it.platformId == 4) {
                preloadPlatformCount++
            }
        }
        addIfPresent(json, DecodeUtils.a(""), jsonArr)
        val jsonArr1 = JsonArray()
        showList?.forEach {
            jsonArr1.add(JsonObject().apply {
                addProperty(DecodeUtils.a(""), it.adId)
                addProperty(DecodeUtils.a(""), it.instanceId)
                addProperty(DecodeUtils.a(""), it.platformId)
                addProperty(DecodeUtils.a(""), it.realEcpm)
                addProperty(DecodeUtils.a(""), it.placementId)
                addProperty(DecodeUtils.a(""), it.controllerDataAdType)
            })
            if (it.platformId == 4) {
                showPlatformCount++
            }
        }
        // The show-list count is stored under the key that addCountAndGetKey returns from the
        // preload count and this json, so both loops must finish before this line.
        addIfPresent(json, AppStatsUtil.addCountAndGetKey(preloadPlatformCount, json, DecodeUtils.a(""), ""), showPlatformCount)
        addIfPresent(json, DecodeUtils.a(""), jsonArr1)
        return json
    }

    override val type: AnalyticsEventType? get() = preloadStatus

    /**
     * Base-record fields such as country and strategyId are not compared, so events that differ
     * only there are equal; the lists compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdPreloadState) return false
        if (preloadStatus != other.preloadStatus) return false
        if (preloadList != other.preloadList) return false
        if (showList != other.showList) return false
        return true
    }

    /**
     * Mixes the same three fields as equals with a multiplier of 31, so equal objects get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = preloadStatus?.hashCode() ?: 0
        result = 31 * result + (preloadList?.hashCode() ?: 0)
        result = 31 * result + (showList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return OutlineUtil.getString(DecodeUtils.a("")).append(preloadStatus).append(DecodeUtils.a("")).append(preloadList).append(DecodeUtils.a("")).append(showList).append(')').toString()
    }
}
