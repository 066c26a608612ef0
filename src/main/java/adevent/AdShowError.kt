/*
 * Describes an ad-show error as an analytics event record and turns it into JSON. A caller fills
 * the public fields, then toJson starts from the base record's JSON and appends the fields in a
 * fixed order. It looks up a component factory by networkType to map the placement id. Five
 * delegated properties give second names to existing fields, and equals compares every field
 * declared here.
 */
package adevent

import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.component.ComponentCache
import app.billing.RomDetector
import stats.AppStatsUtil

import java.util.Locale
import java.util.UUID

class AdShowError() : AdEventRecord() {

    /**
     * Set once at construction and returned by the type override, so every instance reports the
     * same event type.
     */
    @JvmField
    val errorType: AnalyticsEventType? = AnalyticsEventType.AD_SHOW_ERR

    @JvmField
    var placementId: String? = null

    @JvmField
    var sessionId5: String? = null

    @JvmField
    var uuid: UUID? = null

    @JvmField
    var timestamp: Long = 0L

    @JvmField
    var message: String? = null

    @JvmField
    var networkType: Int = 0

    @JvmField
    var adType: Int = 0

    @JvmField
    var sdkVersion: Int = 0

    @JvmField
    var errorMessage: String? = null

    @JvmField
    var extra: String? = null

    @JvmField
    var errorCode: Int = 0

    /**
     * These delegates add no storage: reading or writing cacheTitle, objectId, profileId,
     * enterTime or profileName goes straight to errorMessage, networkType, adType, sdkVersion and
     * errorCode.
     */
    var cacheTitle: String? by this::errorMessage
    var objectId: Int by this::networkType
    var profileId: Int by this::adType
    var enterTime: Int by this::sdkVersion
    var profileName: Int by this::errorCode

    override val type: AnalyticsEventType?
        get() = errorType

    override fun toJson(): JsonObject {
        val json: JsonObject = toBaseJson()
        json.addIfPresent(DecodeUtils.a(""), placementId)
        // Each writer call stores its value and yields the key for the following entry.
        val networkTypeKey = DecodeUtils.a("")
        val adTypeKey = AppStatsUtil.addInt(networkType, json, networkTypeKey, "")
        val sdkVersionKey = AppStatsUtil.addInt(adType, json, adTypeKey, "")
        // errorCode is stored under the key returned by the sdkVersion write, so these three
        // writer calls must stay in this order.
        json.addIfPresent(AppStatsUtil.addInt(sdkVersion, json, sdkVersionKey, ""), errorCode)
        // Runs only when placementId is set. The id is lowercased with Locale.ROOT so the result
        // does not change with the device locale, and a second decoded constant is written when no
        // factory exists for networkType or the factory returns null.
        placementId?.let {
            val factory = ComponentCache.getOrCreate(networkType)
            json.addIfPresent(
                DecodeUtils.a(""),
                (if (factory != null)
                    factory.resolvePlacementId(
                        it.lowercase(Locale.ROOT)
                    )
                else
                    null) ?: DecodeUtils.a("")
            )
        }
        json.addIfPresent(DecodeUtils.a(""), sessionId5)
        json.addIfPresent(DecodeUtils.a(""), uuid)
        json.addIfPresent(DecodeUtils.a(""), errorMessage)
        val timestampKey = DecodeUtils.a("")
        // timestamp is written through RomDetector.logAndDecode, and the key that call returns is
        // the key for message.
        json.addIfPresent(RomDetector.logAndDecode(timestamp, json, timestampKey, ""), message)
        json.addIfPresent(DecodeUtils.a(""), extra)
        return json
    }

    /**
     * Fields inherited from AdEventRecord are not part of this comparison.
     */
    override fun equals(other: Any?): Boolean {
        return (this === other)
                || (other is AdShowError
                && errorType == other.errorType
                && placementId == other.placementId
                && sessionId5 == other.sessionId5
                && uuid == other.uuid
                && timestamp == other.timestamp
                && message == other.message
                && networkType == other.networkType
                && adType == other.adType
                && sdkVersion == other.sdkVersion
                && errorMessage == other.errorMessage
                && extra == other.extra
                && errorCode == other.errorCode)
    }
}
