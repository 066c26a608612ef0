package adevent

import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import app.component.ComponentCache
import jsonfields.IntFieldWriter
import jsonvalues.LongFieldWriter

import java.util.Locale
import java.util.UUID

class AdShowError() : AdEventRecord() {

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

    override fun getType(): AnalyticsEventType? {
        return errorType
    }

    override fun toJson(): JsonObject {
        val json: JsonObject = toBaseJson()
        json.addIfPresent(DecodeUtils.a(""), placementId)
        // Each writer call stores its value and yields the key for the following entry.
        val networkTypeKey = DecodeUtils.a("")
        val adTypeKey = IntFieldWriter.writeInt(networkType, json, networkTypeKey, "")
        val sdkVersionKey = IntFieldWriter.writeInt(adType, json, adTypeKey, "")
        json.addIfPresent(IntFieldWriter.writeInt(sdkVersion, json, sdkVersionKey, ""), errorCode)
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
        json.addIfPresent(LongFieldWriter.logAndDecode(timestamp, json, timestampKey, ""), message)
        json.addIfPresent(DecodeUtils.a(""), extra)
        return json
    }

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
