/*
 * Holds one ad request status event and turns it into Gson JSON, equality and a readable string.
 * toJson writes ten values on top of the base JSON, with sessionId and attemptCount coming from
 * AdEventRecord, and equals and toString use the same ten plus requestStatus. The remaining
 * fields, such as timestamp, eventName and choiceId, take part in none of them.
 */
package app.report

import analytics.event.AnalyticsEventType
import app.ad.base.AdEventRecord
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.gson.JsonObject
import java.util.UUID

class AdRequestRecord : AdEventRecord() {
    /**
     * Same constant for every instance, so it never tells two AdRequestRecord objects apart in
     * equals.
     */
    val requestStatus = AnalyticsEventType.AD_REQUEST_STATUS
    var requestUuid: UUID? = null
    var requestTime: Long = 0L
    var adUnitId: String? = null
    var retryCount: Int = 0
    var errorMessage: String? = null
    var placementId: String? = null
    var elapsedTime: Long = 0L
    var resultCode: Int = 0
    var timestamp: Long = 0L
    var eventName: String? = null
    var networkId: String? = null
    var interactionCount: Long = 0L
    var unitName: String? = null
    var index: Int = 0
    var pageName: String? = null
    var windowStartTime: Int = 0
    var eventVersion: Long = 0L
    var objectId: Int = 0
    var choiceId: String? = null
    override val type: AnalyticsEventType
        get() = requestStatus

    override fun toJson(): JsonObject {
        val statusObj = toBaseJson()
        // Each key comes from DecodeUtils.decode, and the order here matches the field order in
        // equals and toString, so a field added to one should be added to the others.
        addIfPresent(statusObj, DecodeUtils.decode(""), sessionId)
        addIfPresent(statusObj, DecodeUtils.decode(""), requestUuid)
        addIfPresent(statusObj, DecodeUtils.decode(""), requestTime)
        addIfPresent(statusObj, DecodeUtils.decode(""), adUnitId)
        addIfPresent(statusObj, DecodeUtils.decode(""), retryCount)
        addIfPresent(statusObj, DecodeUtils.decode(""), errorMessage)
        addIfPresent(statusObj, DecodeUtils.decode(""), placementId)
        addIfPresent(statusObj, DecodeUtils.decode(""), attemptCount)
        addIfPresent(statusObj, DecodeUtils.decode(""), elapsedTime)
        addIfPresent(statusObj, DecodeUtils.decode(""), resultCode)
        return statusObj
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdRequestRecord) {
            return false
        }
        val statusInfo = other
        // Kotlin == on nullable values is null-safe, so two null errorMessage or placementId
        // values count as equal.
        return this.requestStatus == statusInfo.requestStatus
                && sessionId == statusInfo.sessionId
                && requestUuid == statusInfo.requestUuid
                && this.requestTime == statusInfo.requestTime
                && adUnitId == statusInfo.adUnitId
                && this.retryCount == statusInfo.retryCount
                && errorMessage == statusInfo.errorMessage
                && placementId == statusInfo.placementId
                && this.attemptCount == statusInfo.attemptCount
                && this.elapsedTime == statusInfo.elapsedTime
                && this.resultCode == statusInfo.resultCode
    }

    override fun toString(): String {
        // Labels and separators from DecodeUtils.decode sit between the values; null fields append
        // as the text null, and the string closes with a parenthesis.
        val sb = StringBuilder(DecodeUtils.decode("")).append(
            requestStatus
        ).append(DecodeUtils.decode("")).append(sessionId).append(
            DecodeUtils.decode("")
        ).append(requestUuid).append(DecodeUtils.decode("")).append(
            requestTime
        ).append(DecodeUtils.decode("")).append(adUnitId).append(
            DecodeUtils.decode("")
        )
        sb.append(retryCount).append(DecodeUtils.decode(""))
        sb.append(errorMessage).append(DecodeUtils.decode(""))
            .append(placementId).append(DecodeUtils.decode(""))
        sb.append(attemptCount).append(DecodeUtils.decode(""))
        sb.append(elapsedTime)
            .append(DecodeUtils.decode(""))
        sb.append(resultCode).append(')')
        return sb.toString()
    }
}
