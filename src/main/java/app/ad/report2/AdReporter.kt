/*
 * Builds analytics events for ad loading, showing, revenue, limits, exceptions and cache state,
 * and hands each one to AdReportHelper.reportIfDue. Many report methods copy the ids of an
 * AdDataInfo, plus its adExtraInfo through applyExtraInfo, onto a fresh event object. Revenue
 * values are turned from a per-thousand eCPM into a per-impression amount rounded to nine
 * decimals. reportAdRequest keeps per-type timestamps in the object's fields between calls to
 * measure the gap between requests, and for types 2 and 5 it feeds cache counts into
 * reportNetworkLatency or reportNetworkStatus. reportCachedAds walks the ad stores it knows,
 * splits their ads into ready and loading lists through mergeAdLists, and sends them in one
 * AdPreloadState.
 */
package app.ad.report2

import android.util.Pair
import app.ad.cache4.CacheExpireRequest
import app.ads.cache.BannerCacheEntry as CacheAdEntry
import controller.AdControllerCache
import app.ad.interstitial.InterstitialAdManager
import app.ads.delay.AdDelayShowEvent
import adevent.AdShowError
import ads.report2.AdReportHelper
import app.ad.AdSwitch
import app.ad.event.AdLimitEvent
import app.ad.event.AdLoadResultEvent
import app.ad.upgrade.UpgradeRequest as AdReplaceEvent
import app.ad.event.AdRequestEvent
import cached.CachedAd as RewardedAdEntry
import app.ad.rewarded2.RewardedStrategyHolder
import app.ad.revenue.AdRevenueEvent
import ads.fullscreen.FullScreenAdPresenter as SessionAdEntry
import stats.CacheStats
import app.ad.strategy.StrategyHolder
import adrequest.StringRequest as TimerAdEntry
import app.ads.model.AdRequestInfo
import app.ads.payload.AdEventPayload
import app.adtracking.AdShowEvent as AdTrackingShowEvent
import app.report.AdRequestRecord
import app.billing.AnalyticsLogger
import app.config.DecorationManager
import app.container.ServiceContainer
import app.dialogs.AnalyticsManager
import app.event.exception.AdExceptionEvent
import app.event.show.AdShowEvent
import app.limit.LimitType
import app.strategy2.StrategyProvider
import ad.strategy.AdStrategyManager
import cache.AdCacheManager
import extra.AdExtraInfo
import ad.runtime.ReportConfigCallback
import app.ad.AdPreloadState
import com.adsdk.base.main.ad.data.AdDataInfo
import com.adsdk.base.main.admanager.config.AdConfigManager
import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.utils.ManufacturerUtils
import com.belreza.core2.base.utils.OutlineUtil
import java.math.BigDecimal
import java.util.UUID

object AdReporter {

    /**
     * Time in ms of the previous type 2 request. -1 means there was none yet, so headerId stays
     * unset and reportNetworkLatency receives -1.
     */
    @JvmField var lastRequestTime: Long = -1L
    /**
     * Previous type 3 request time in ms, or -1 before the first one.
     */
    @JvmField var lastInterstitialTime: Long = -1L
    /**
     * Previous type 1 request time in ms, or -1 before the first one.
     */
    @JvmField var lastCacheTime: Long = -1L
    /**
     * Previous type 7 request time in ms, or -1 before the first one.
     */
    @JvmField var lastBannerTime: Long = -1L
    /**
     * Previous type 8 request time in ms, or -1 before the first one.
     */
    @JvmField var lastRewardTime: Long = -1L

    @JvmStatic
    fun reportAdPrice(timestamp: Long, adData: AdDataInfo, placement: String, requestId: String, requestUuid: UUID) {
        // Builds an AdShowEvent from adData. The caller's timestamp goes to loadStartTime,
        // requestId to unitId and placement to stepId.
        val item = AdShowEvent()
        item.applyExtraInfo(adData.adExtraInfo)

        val currencyAmount = adData.realEcpm
        val currency = adData.realCurrency
        val level = adData.realPrecision

        item.networkName = adData.adId
        item.requestId9 = requestUuid
        item.elapsedTime = adData.instanceId
        item.unitId = requestId
        item.stepId = placement
        item.seq = adData.platformId
        item.sequentialId = adData.index.toString()
        item.tabId = adData.controllerDataAdType
        item.loadStartTime = timestamp
        // eCPM is per thousand impressions, so dividing by 1000 gives the value of one impression.
        // For example, realEcpm 2.5 becomes 0.0025, kept to nine decimals with half-up rounding.
        item.revenueAmount = BigDecimal(currencyAmount).divide(BigDecimal(1000), 9, BigDecimal.ROUND_HALF_UP).toDouble()
        item.currencyCode = currency
        item.lostCount = level

        AdReportHelper.reportIfDue(item)
    }

    @JvmStatic
    fun reportAdStatus(
        eventTime: Long,
        scene: String,
        placement: String,
        adData: AdDataInfo?,
        requestUuid: UUID,
        duration: Long,
        adFormat: String?, // a failed load has no adapter class name
        success: Boolean
    ) {
        // A null adData drops the report, so a call without ad data leaves no record at all.
        if (adData == null) return

        val record = AdRequestRecord()
        record.applyExtraInfo(adData.adExtraInfo)

        record.timestamp = eventTime
        record.eventName = scene
        record.networkId = adData.adId
        record.requestUuid = requestUuid
        record.interactionCount = adData.instanceId
        record.unitName = placement
        record.index = adData.platformId
        record.pageName = adData.index.toString()
        record.windowStartTime = adData.controllerDataAdType
        // The duration argument is stored in eventVersion.
        record.eventVersion = duration
        // The success flag is sent as 1 or 0 rather than as a boolean.
        record.objectId = if (success) 1 else 0
        record.choiceId = adFormat

        AdReportHelper.reportIfDue(record)
    }

    @JvmStatic
    fun reportAdCallback(
        eventTime: Long,
        scene: String,
        placeId: String,
        requestUuid: UUID,
        adData: AdDataInfo?,
        message: String
    ) {
        // As in reportAdStatus, missing ad data means nothing is reported.
        if (adData == null) return
        val reportReq = CacheExpireRequest()
        reportReq.applyExtraInfo(adData.adExtraInfo)

        reportReq.resultUrl = scene
        reportReq.nickname = placeId
        reportReq.windowId = adData.adId
        reportReq.themeId = adData.instanceId
        reportReq.versionCode = adData.platformId
        reportReq.objectId = adData.index.toString()
        reportReq.networkId = adData.controllerDataAdType
        // The request UUID is stored in value and the event time in rewardId.
        reportReq.value = requestUuid
        reportReq.rewardId = eventTime
        reportReq.rewardName = message

        AdReportHelper.reportIfDue(reportReq)
    }

    @JvmStatic
    fun reportAdAction(
        eventTime: Long,
        scene: String,
        placeName: String,
        adEvent: Int,
        requestUuid: UUID,
        adData: AdDataInfo,
        placeId: String,
        hasFill: Boolean
    ) {
        val adEventPayload = AdTrackingShowEvent()
        adEventPayload.applyExtraInfo(adData.adExtraInfo)

        // The event time lands in objectType and scene in cacheKeys. The integer adEvent code is
        // kept in serialNumber2.
        adEventPayload.objectType = eventTime
        adEventPayload.cacheKeys = scene
        adEventPayload.cacheKey = adData.adId
        adEventPayload.itemCount = adData.instanceId
        adEventPayload.objectId = adData.platformId
        adEventPayload.serialNumber = adData.index.toString()
        adEventPayload.serialNumber2 = adEvent
        adEventPayload.cacheTitle = placeId
        // hasFill is encoded as 1 or 0.
        adEventPayload.flag = if (hasFill) 1 else 0
        adEventPayload.thirdText = placeName
        adEventPayload.iconType = requestUuid

        AdReportHelper.reportIfDue(adEventPayload)
    }

    @JvmStatic
    fun reportAdDisplayInfo(
        eventTime: Long,
        scene: String,
        placeId: String,
        banner: AdDataInfo?,
        type: LimitType,
        reason: Int
    ) {
        // Without ad data no limit event is built.
        if (banner == null) return

        val info = AdLimitEvent()
        info.applyExtraInfo(banner.adExtraInfo)

        info.groupId = banner.adId
        info.actionId = banner.instanceId
        info.timestamp = eventTime
        info.pageNumber = scene
        info.versionId = placeId
        info.contentId = banner.platformId
        info.moduleId = banner.controllerDataAdType
        // Only the LimitType's message text is sent, together with the numeric reason.
        info.legacyId = type.message
        info.createReason = reason

        AdReportHelper.reportIfDue(info)
    }

    @JvmStatic
    fun reportAdEcpm(
        eventTime: Long,
        scene: String,
        placement: String,
        adData: AdDataInfo,
        requestUuid: UUID,
        ecpm: Double,
        currency: String,
        precision: Int
    ) {
        // Any eCPM at or below 1e-10, including zero and negatives, skips the report. For example,
        // 0.5 passes and becomes hasReward 0.0005.
        if (ecpm <= (1E-10).toDouble()) return

        val adRewardEvent = AdRevenueEvent()
        adRewardEvent.applyExtraInfo(adData.adExtraInfo)

        adRewardEvent.resultCode = eventTime
        adRewardEvent.elementName = scene
        adRewardEvent.linkUrl = adData.adId
        adRewardEvent.duration = requestUuid
        adRewardEvent.positionX = adData.instanceId
        adRewardEvent.pageName = placement
        adRewardEvent.positionY = adData.platformId
        adRewardEvent.tabIndex = adData.index.toString()
        adRewardEvent.count = adData.controllerDataAdType

        // Uses the same per-thousand to per-impression conversion as reportAdPrice, but with the
        // ecpm passed in instead of adData.realEcpm.
        adRewardEvent.hasReward = BigDecimal(ecpm).divide(BigDecimal(1000), 9, BigDecimal.ROUND_HALF_UP).toDouble()
        adRewardEvent.paintflag = currency
        adRewardEvent.typeCode = precision

        AdReportHelper.reportIfDue(adRewardEvent)
    }

    @JvmStatic
    fun reportAdLoadResult(
        eventTime: Long,
        scene: String,
        placement: String,
        adData: AdDataInfo,
        requestUuid: UUID,
        otherAdData: AdDataInfo,
        reason: Int
    ) {
        // Records both adData and otherAdData, so one event names the two ads involved, together
        // with the numeric reason.
        val event = AdReplaceEvent()
        event.applyExtraInfo(adData.adExtraInfo)

        event.adId = adData.adId
        event.requestUuid = requestUuid
        event.instanceId = adData.instanceId
        event.sceneName = scene
        event.placement = placement
        event.adType = adData.controllerDataAdType
        event.platformId = adData.platformId
        event.reason = reason
        event.requestId = eventTime
        event.otherAdId = otherAdData.adId
        event.otherInstanceId = otherAdData.instanceId
        event.otherPlatformId = otherAdData.platformId

        AdReportHelper.reportIfDue(event)
    }

    @JvmStatic
    fun reportAdLoadResult(
        eventTime: Long,
        scene: String,
        placement: String,
        requestUuid: UUID,
        adData: AdDataInfo?,
        code: Int,
        duration: Long,
        success: Boolean,
        successDuration: Long,
        extraInfo: AdExtraInfo?
    ) {
        // adData may be null here, so extraInfo is passed separately. When adData is null the ad
        // ids stay unset, but timing, code and success are still reported.
        val event = AdLoadResultEvent()
        event.applyExtraInfo(extraInfo)

        event.timestamp = eventTime
        event.sceneName = scene
        if (adData != null) {
            event.adId = adData.adId
            event.instanceId = adData.instanceId
            event.platformId = adData.platformId
            event.adIndex = adData.index.toString()
        }
        // only successful loads carry this value
        if (success) {
            event.successDuration = successDuration
        }
        event.code = code
        event.requestUuid = requestUuid
        event.placement = placement
        event.duration = duration
        // success is sent as 1 or 0.
        event.success = if (success) 1 else 0

        AdReportHelper.reportIfDue(event)
    }

    @JvmStatic
    fun reportAdPaidEvent(
        timestamp: Long,
        adData: AdDataInfo,
        placement: String,
        requestId: String,
        requestUuid: UUID
    ) {
        // Mirrors reportAdPrice with an AdDelayShowEvent. The converted revenue is stored in
        // aesKey, the currency in position and the precision in currentPosition.
        val item = AdDelayShowEvent()
        item.applyExtraInfo(adData.adExtraInfo)

        val currencyAmount = adData.realEcpm
        val currency = adData.realCurrency
        val level = adData.realPrecision

        item.unitId = adData.adId
        item.state = requestUuid
        item.eventVersion = adData.instanceId
        item.objectId = requestId
        item.versionCode = placement
        item.versionName = adData.platformId
        item.enterTime = adData.index.toString()
        item.leaveTime = adData.controllerDataAdType
        item.duration = timestamp
        // For example, realEcpm 4.0 gives 0.004.
        item.aesKey = BigDecimal(currencyAmount).divide(BigDecimal(1000), 9, BigDecimal.ROUND_HALF_UP).toDouble()
        item.position = currency
        item.currentPosition = level

        AdReportHelper.reportIfDue(item)
    }

    @JvmStatic
    fun reportAdRevenue(
        creditCount: Long,
        sessionId: Long,
        adData: AdDataInfo,
        adAction: String,
        adType: String,
        objectId: String,
        source: UUID
    ) {
        // The revenue record is always reported once through reportIfDue. It may then go out again
        // through the config path below.
        val adRequestInfo = AdRequestInfo()
        adRequestInfo.applyExtraInfo(adData.adExtraInfo)

        val currencyAmount = adData.realEcpm
        val currency = adData.realCurrency
        val level = adData.realPrecision
        adRequestInfo.creditCount = creditCount
        adRequestInfo.nickName = adAction
        adRequestInfo.languageTag = adData.adId
        adRequestInfo.userId = source
        adRequestInfo.timestamp = adData.instanceId
        adRequestInfo.ordinal = objectId
        adRequestInfo.typeName = adType
        adRequestInfo.typeCode = adData.platformId
        adRequestInfo.typeEnum = adData.index.toString()
        adRequestInfo.colorValue = adData.controllerDataAdType
        adRequestInfo.iconRes = sessionId
        // Same eCPM conversion as the other revenue reports, and forecastLevel is copied as well.
        adRequestInfo.amount = BigDecimal(currencyAmount).divide(BigDecimal(1000), 9, BigDecimal.ROUND_HALF_UP).toDouble()
        adRequestInfo.unitName = currency
        adRequestInfo.level = level
        adRequestInfo.forecastLevel = adData.forecastLevel

        AdReportHelper.reportIfDue(adRequestInfo)
        // Only when DecorationManager is enabled is the same adRequestInfo also handed to the
        // config-based path. If the report config is already loaded, reportWithConfig is called at
        // once.
        if (DecorationManager.instance.enabled) {
            when (val config = AdConfigManager.getInstance().getReportAdConfigBean()) {
                null -> {
                    // load the report configuration first, the callback reports once it is available
                    AdConfigManager.getInstance().checkTimeAndLoadConfiguration(
                        DecodeUtils.decode(""),
                        ReportConfigCallback(adRequestInfo)
                    )
                }
                else -> {
                    AdReportHelper.reportWithConfig(config, adRequestInfo)
                }
            }
        }
    }

    @JvmStatic
    fun reportAdRequest(adType: Int, placementId: String, requestId: String) {
        // Any Throwable raised anywhere below, including from the cache managers, is printed and
        // swallowed, and then no event is reported.
        try {
            // With DecorationManager disabled nothing is reported and no timestamp field is
            // updated.
            if (!DecorationManager.instance.enabled) return
            val event = AdRequestEvent()
            event.cacheId = requestId
            event.cacheTitle = placementId
            event.eventType = adType
            val currentTime = System.currentTimeMillis()
            // deltaTime stays -1 unless an earlier type 2 request exists. That -1 is what
            // reportNetworkLatency then sees.
            var deltaTime = -1L
            val cacheStats: CacheStats?
            var levelRange: Pair<Int, Int>? = null
            // Each ad type reads cache stats and a levelRange from its own store or strategy.
            // Types 1 and 8 share bannerAdManager and differ only by the keys 1001 and 1002. An
            // unknown type reports with neither.
            when (adType) {
                1 -> {
                    if (lastCacheTime != -1L) {
                        // The gap since the previous type 1 request is stored as an Int. For
                        // example, lastCacheTime 10000 and currentTime 12500 give headerId 2500.
                        event.headerId = (currentTime - lastCacheTime).toInt()
                    }
                    lastCacheTime = currentTime
                    cacheStats = ServiceContainer.Holder.instance.bannerAdManager.getBannerStats(1001, placementId)
                    levelRange = AdControllerCache.getController(1001).levelRange
                }
                2 -> {
                    cacheStats = ServiceContainer.Holder.instance.interstitialAdManager.getCacheStats(placementId)
                    levelRange = StrategyHolder.getStrategy().levelRange
                    if (lastRequestTime != -1L) {
                        deltaTime = currentTime - lastRequestTime
                        event.headerId = deltaTime.toInt()
                    }
                    // A null cacheStats makes the !! throw, which ends in the catch below. The
                    // latency is computed before lastRequestTime is overwritten with the current
                    // time.
                    reportNetworkLatency(deltaTime, cacheStats!!, levelRange)
                    lastRequestTime = currentTime
                }
                3 -> {
                    if (lastInterstitialTime != -1L) {
                        event.headerId = (currentTime - lastInterstitialTime).toInt()
                    }
                    lastInterstitialTime = currentTime
                    cacheStats = ServiceContainer.Holder.instance.nativeAdCacheManager.getCacheStats(placementId)
                    levelRange = AdSwitch.getInstance().levelRange
                }
                4 -> {
                    // Types 4, 5 and 6 keep no previous timestamp, so headerId is never set for
                    // them.
                    cacheStats = ServiceContainer.Holder.instance.rewardedAdManager.getCacheStatus(placementId)
                    levelRange = AdCacheManager.getInstance().levelRange
                }
                5 -> {
                    cacheStats = ServiceContainer.Holder.instance.appOpenCache.getCacheStats(placementId)
                    levelRange = StrategyProvider.getStrategy().levelRange
                    // Type 5 logs the loaded or not-loaded status without any latency bucket.
                    reportNetworkStatus(cacheStats!!, levelRange)
                }
                6 -> {
                    cacheStats = ServiceContainer.Holder.instance.downloadManager.getAdStatus(placementId)
                    levelRange = RewardedStrategyHolder.getStrategy().levelRange
                }
                7 -> {
                    if (lastBannerTime != -1L) {
                        event.headerId = (currentTime - lastBannerTime).toInt()
                    }
                    lastBannerTime = currentTime
                    cacheStats = ServiceContainer.Holder.instance.adCacheManager.getCacheStats(placementId)
                    levelRange = AdStrategyManager.getStrategy().levelRange
                }
                8 -> {
                    if (lastRewardTime != -1L) {
                        event.headerId = (currentTime - lastRewardTime).toInt()
                    }
                    lastRewardTime = currentTime
                    cacheStats = ServiceContainer.Holder.instance.bannerAdManager.getBannerStats(1002, placementId)
                    levelRange = AdControllerCache.getController(1002).levelRange
                }
                else -> cacheStats = null
            }
            // cardId is pendingCount plus levelRange.second. For example, pendingCount 2 and a
            // range of (1, 3) give 5. A missing source adds 0.
            var showCount = 0
            if (cacheStats != null) {
                event.tabId = cacheStats.oneTimeLoadedCount
                event.contentId = cacheStats.currentLoadedCount
                event.elementName = cacheStats.otherLoadedCount
                showCount += cacheStats.pendingCount
            }
            if (levelRange != null) {
                event.nativeContentId = levelRange.first
                showCount += levelRange.second
            }
            event.cardId = showCount
            // AnalyticsManager.reportEvent runs before the request event is handed to reportIfDue.
            AnalyticsManager.reportEvent()
            AdReportHelper.reportIfDue(event)
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

    @JvmStatic
    fun reportRequestStatus(adType: Int, errorCode: Int, status: Int, placementId: String) {
        // Records the placement, ad type, error code and status.
        val info = AdShowError()
        info.cacheTitle = placementId
        info.objectId = adType
        info.profileId = errorCode
        // enterTime is always the fixed value -2002, whatever the input.
        info.enterTime = -2002
        info.profileName = status
        AdReportHelper.reportIfDue(info)
    }

    @JvmStatic
    fun reportSdkEvent(opType: Int, subType: Int, errorCode: String, errorMessage: String) {
        // opType is sent as titleId and subType as eventType, next to the error code and message
        // strings.
        val info = AdEventPayload()
        info.cacheKey = errorCode
        info.headerInfo = errorMessage
        info.titleId = opType
        info.eventType = subType
        AdReportHelper.reportIfDue(info)
    }

    @JvmStatic
    fun mergeAdLists(
        res1: ArrayList<Any?>,
        res2: ArrayList<Any?>,
        adLists: Pair<*, *>?
    ) {
        // A null pair, or a null half of it, adds nothing. first always goes to res1 and second to
        // res2. A non-null half that is not a Collection throws ClassCastException.
        if (adLists != null) {
            if (adLists.first != null) res1.addAll(adLists.first as Collection<*>)
            if (adLists.second != null) res2.addAll(adLists.second as Collection<*>)
        }
    }

    @JvmStatic
    fun reportNetworkLatency(costMs: Long, strategyStatus: CacheStats, levelRange: Pair<Int, Int>?) {
        // Counts as loaded if any of the three loaded counts is positive, and pendingCount is
        // ignored. Only when all three are 0 does levelRange.first > 0 decide. For example, counts
        // 0, 0, 0 with range (2, 5) give true.
        var success: Boolean = strategyStatus.oneTimeLoadedCount > 0 || strategyStatus.currentLoadedCount > 0 || strategyStatus.otherLoadedCount > 0
        if (!success && levelRange != null) success = levelRange.first > 0

        // success selects which second event is logged after the fixed first one, so each call
        // logs exactly two events.
        val multiId = DecodeUtils.decode(if (success) "" else "")
        AnalyticsLogger.logEvent(null, DecodeUtils.decode(""))
        AnalyticsLogger.logEvent(null, multiId)

        // costMs picks one bucket from half-open ranges. For example, 7000 falls in the
        // below-10000 branch, the first-request -1 in the negative branch, and 60000 or more in
        // the last.
        val buckets = when {
            costMs < 0 -> ""
            costMs < 5000 -> ""
            costMs < 10000 -> ""
            costMs < 15000 -> ""
            costMs < 30000 -> ""
            costMs < 60000 -> ""
            else -> ""
        }

        OutlineUtil.reportNetworkBundle(
            DecodeUtils.decode(buckets),
            null
        )
        // When nothing counts as loaded, the same bucket is reported a second time.
        if (!success) {
            OutlineUtil.reportNetworkBundle(
                DecodeUtils.decode(buckets),
                null
            )
        }
    }

    @JvmStatic
    fun reportNetworkStatus(strategyStatus: CacheStats, levelRange: Pair<Int, Int>?) {
        // Applies the same loaded rule as reportNetworkLatency and logs the same pair of events,
        // but no latency bucket.
        var success: Boolean = strategyStatus.oneTimeLoadedCount > 0 || strategyStatus.currentLoadedCount > 0 || strategyStatus.otherLoadedCount > 0
        if (!success && levelRange != null) success = levelRange.first > 0

        val multiId = DecodeUtils.decode(if (success) "" else "")
        AnalyticsLogger.logEvent(null, DecodeUtils.decode(""))
        AnalyticsLogger.logEvent(null, multiId)
    }

    @JvmStatic
    fun reportCachedAds() {
        val bean = AdConfigManager.getInstance().getAdConfigBean()
        // Without an ad config, or with strategyId -1, no preload state is reported.
        if (bean == null || bean.strategyId == -1L) return
        val state = AdPreloadState()
        val shows = ArrayList<Any?>()
        val preloads = ArrayList<Any?>()

        val serviceContainer = ServiceContainer.Holder.instance

        // each store splits its entries into ready ads and loading ads
        val interstitialAdManager = serviceContainer.interstitialAdManager
        val interstitialAds: Pair<ArrayList<AdDataInfo>, ArrayList<AdDataInfo>>
        // The store's cache map is iterated inside a synchronized block on the map itself. The
        // lists are presized to the map size, since neither can hold more entries than that.
        synchronized(interstitialAdManager.cache) {
            val size = interstitialAdManager.cache.size
            val ready = ArrayList<AdDataInfo>(size)
            val loading = ArrayList<AdDataInfo>(size)
            for (entry in interstitialAdManager.cache.entries) {
                // Every value is cast to this store's entry type. Any other type throws
                // ClassCastException out of reportCachedAds, because nothing here catches it.
                val value = entry.value as SessionAdEntry
                val info = value.getAdDataInfo()
                if (info != null) {
                    // Ready takes precedence: an entry that is both loaded and loading is counted
                    // only as ready. Entries that are neither, or whose AdDataInfo is null, are
                    // left out.
                    if (value.isLoadAdSuccess()) {
                        ready.add(info)
                        continue
                    }
                    if (value.isLoading()) {
                        loading.add(info)
                    }
                }
            }
            interstitialAds = Pair(ready, loading)
        }
        mergeAdLists(shows, preloads, interstitialAds)

        val nativeAdCacheManager = serviceContainer.nativeAdCacheManager
        val nativeAds: Pair<ArrayList<AdDataInfo>, ArrayList<AdDataInfo>>
        synchronized(nativeAdCacheManager.cache) {
            val size = nativeAdCacheManager.cache.size
            val ready = ArrayList<AdDataInfo>(size)
            val loading = ArrayList<AdDataInfo>(size)
            for (entry in nativeAdCacheManager.cache.entries) {
                // Same ready/loading split as above, for the native cache and its own entry type.
                val value = entry.value as TimerAdEntry
                val info = value.getAdDataInfo()
                if (info != null) {
                    if (value.isLoadAdSuccess()) {
                        ready.add(info)
                        continue
                    }
                    if (value.isLoading()) {
                        loading.add(info)
                    }
                }
            }
            nativeAds = Pair(ready, loading)
        }
        mergeAdLists(shows, preloads, nativeAds)

        val bannerAdManager = serviceContainer.bannerAdManager
        val bannerAds: Pair<ArrayList<AdDataInfo>, ArrayList<AdDataInfo>>
        synchronized(bannerAdManager.entries) {
            val size = bannerAdManager.entries.size
            val ready = ArrayList<AdDataInfo>(size)
            val loading = ArrayList<AdDataInfo>(size)
            for (entry in bannerAdManager.entries.entries) {
                // Same split, for the banner manager's entries map.
                val value = entry.value as CacheAdEntry
                val info = value.getAdDataInfo()
                if (info != null) {
                    if (value.isLoadAdSuccess()) {
                        ready.add(info)
                        continue
                    }
                    if (value.isLoading()) {
                        loading.add(info)
                    }
                }
            }
            bannerAds = Pair(ready, loading)
        }
        mergeAdLists(shows, preloads, bannerAds)

        val rewardedAdManager = serviceContainer.rewardedAdManager
        val rewardedAds: Pair<ArrayList<AdDataInfo>, ArrayList<AdDataInfo>>
        synchronized(rewardedAdManager.cachedAds) {
            val size = rewardedAdManager.cachedAds.size
            val ready = ArrayList<AdDataInfo>(size)
            val loading = ArrayList<AdDataInfo>(size)
            // cachedAds is viewed as Map<*, *> only to iterate its entries. Each value is still
            // cast to the rewarded entry type.
            for (entry in (rewardedAdManager.cachedAds as Map<*, *>).entries) {
                val value = entry.value as RewardedAdEntry
                val info = value.getAdDataInfo()
                if (info != null) {
                    if (value.isLoadAdSuccess()) {
                        ready.add(info)
                        continue
                    }
                    if (value.isLoading()) {
                        loading.add(info)
                    }
                }
            }
            rewardedAds = Pair(ready, loading)
        }
        mergeAdLists(shows, preloads, rewardedAds)

        // These stores and strategies return their own ready/loading pair, which mergeAdLists
        // appends in order.
        mergeAdLists(shows, preloads, serviceContainer.appOpenCache.splitCachedAds())
        mergeAdLists(shows, preloads, serviceContainer.downloadManager.getCachedAds())
        mergeAdLists(shows, preloads, serviceContainer.adCacheManager.partitionAds())
        mergeAdLists(shows, preloads, StrategyProvider.getStrategy().getCachedAds())

        val list = AdControllerCache.controllers
        // A null or empty controller list is skipped. Otherwise each controller's pair is merged
        // in index order.
        if (list != null && list.size() > 0) {
            for (i in 0 until list.size()) {
                mergeAdLists(shows, preloads, list.valueAt(i).getCachedAds())
            }
        }

        mergeAdLists(shows, preloads, StrategyHolder.getStrategy().getCachedAds())
        mergeAdLists(shows, preloads, AdSwitch.getInstance().getCachedAds())
        mergeAdLists(shows, preloads, AdCacheManager.getInstance().getCachedAds())
        mergeAdLists(shows, preloads, RewardedStrategyHolder.getStrategy().getCachedAds())
        mergeAdLists(shows, preloads, AdStrategyManager.getStrategy().getCachedAds())

        // These casts are unchecked because of generic erasure, so the element types are not
        // verified at this point. preloads holds every second half and shows every first half.
        state.preloadList = preloads as ArrayList<AdDataInfo>
        state.showList = shows as ArrayList<AdDataInfo>
        state.country = bean.country
        state.strategyId = bean.strategyId
        AdReportHelper.reportIfDue(state)
    }

    @JvmStatic
    fun reportException(adType: Int, e: Throwable, errorCode: String, retryCount: Int, timeMillis: Long, level: Int) {
        try {
            // errorCode is stored as errorMessage, retryCount as errorType and level as errorCode.
            // The throwable's message becomes eventName.
            val info = AdExceptionEvent()
            info.errorMessage = errorCode
            info.errorType = retryCount
            info.duration = timeMillis
            info.errorCode = level
            info.paintType = adType
            info.eventName = e.message
            info.extraData = ManufacturerUtils.getErrorString(e)
            val extraData = info.extraData
            // If the first marker is absent, indexOf returns -1 and substring throws. The catch
            // then prints the error and nothing is reported.
            val i = extraData.indexOf(DecodeUtils.decode(""))
            val source = extraData.substring(i)
            val endIndex = source.indexOf(DecodeUtils.decode(""))
            // Keeps source up to the second marker only when that marker is found past index 0.
            // For example, a marker at 12 keeps 12 characters, while 0 or -1 keeps all of source.
            if (endIndex > 0) {
                info.debug = source.substring(0, endIndex)
            } else {
                info.debug = source
            }
            AdReportHelper.reportIfDue(info)
            // Here AnalyticsManager.reportEvent runs after reportIfDue, and only if nothing before
            // it threw.
            AnalyticsManager.reportEvent()
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

}
