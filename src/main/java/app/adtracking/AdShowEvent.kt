/*
 * Holds one ad-show analytics record: three number/text pairs, a UUID, an extra text and a long,
 * plus alias properties over those fields and two inherited ones. toJson starts from the base
 * record's JSON and appends the fields in declaration order. Setting an alias changes the field it
 * points to, because the two share storage.
 */
package app.adtracking

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import stats.AppStatsUtil
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import java.util.UUID

/**
 * Analytics event recorded when an ad is shown.
 */
data class AdShowEvent(
    val eventType: AnalyticsEventType = AnalyticsEventType.MANAGER_AD_SHOW,
    var firstNumber: Int = 0,
    var firstText: String? = null,
    var secondNumber: Int = 0,
    var secondText: String? = null,
    var thirdNumber: Int = 0,
    var thirdText: String? = null,
    var uuid: UUID? = null,
    var extraText: String? = null,
    var longValue: Long = 0L
) : AdEventRecord() {

    /**
     * Each alias is delegated to a property reference, so it has no storage of its own. Writing
     * objectType writes requestId, which is not declared here. Because requestId and sessionId are
     * not constructor parameters, equals, hashCode and copy ignore objectType and cacheKeys.
     */
    var objectType: Long by this::requestId
    var cacheKeys: String? by this::sessionId
    var cacheKey: String? by this::extraText
    var itemCount: Long by this::longValue
    var objectId: Int by this::firstNumber
    var serialNumber: String? by this::firstText
    var serialNumber2: Int by this::secondNumber
    var cacheTitle: String? by this::secondText
    var flag: Int by this::thirdNumber
    var iconType: UUID? by this::uuid

    /**
     * Comes from the constructor, so it is MANAGER_AD_SHOW unless a caller passes another type.
     */
    override val type: AnalyticsEventType get() = eventType

    override fun toJson(): JsonObject {
        return toBaseJson().apply {
            // Each text goes under the key that addIntAndNextKey returns when given the paired
            // number and this JSON object, so the key for each text depends on its number.
            addIfPresent(AppStatsUtil.addIntAndNextKey(firstNumber, this, DecodeUtils.decode(""), ""), firstText)
            addIfPresent(AppStatsUtil.addIntAndNextKey(secondNumber, this, DecodeUtils.decode(""), ""), secondText)
            addIfPresent(AppStatsUtil.addIntAndNextKey(thirdNumber, this, DecodeUtils.decode(""), ""), thirdText)
            addIfPresent(DecodeUtils.decode(""), uuid)
            addIfPresent(DecodeUtils.decode(""), extraText)
            addIfPresent(DecodeUtils.decode(""), longValue)
        }
    }
}
