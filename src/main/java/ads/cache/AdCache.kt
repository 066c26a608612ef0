/*
 * Keeps ad candidates for one placement, loads them in waterfall batches and picks the best loaded
 * one to show. show() starts a load round only while started is set and no round is running: it
 * reads controller data for placementId, prunes dead candidates, fetches a waterfall list into
 * pendingData, and loadAds turns entries into preloading candidates. Each candidate's outcome
 * comes back through CallbackForwarder into onAdResult, which prunes again, loads one more entry
 * or ends the round. Every round ends in scheduleReload, which clears loading, informs the
 * callback and, while started, queues show() again after 30 seconds. loadedAds is the lock for the
 * list, pendingData and the per-round fields.
 */
package ads.cache

import android.content.Context
import android.util.Pair
import androidx.collection.ArraySet
import ad.runtime.AdError2
import ad.show.callback.AdShowCallback
import app.ad.cache.AdCacheEntry
import candidate.AdCandidate
import executors.AdExecutors
import extra.AdExtraInfo
import app.ad.listener2.AdShowListener
import app.ad.report.AdReport
import app.ad.report2.AdReporter
import app.ad.request.AdRequest2
import app.ad2.AdWaterfallHelper
import app.dialogs.AnalyticsManager
import app.model2.AdConfig
import app.preload.AdPreloader
import ads.report2.AdReportHelper
import com.adsdk.base.main.ad.data.AdDataInfo
import com.adsdk.base.main.ad.data.ControllerData
import com.adsdk.base.main.ad.view.show.ShowAdView
import com.adsdk.base.main.admanager.config.AdConfigManager
import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.utils.ManufacturerUtils
import com.belreza.core2.base.utils.OutlineUtil
import java.util.UUID
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * 广告缓存基类：持有可用广告、负责预请求调度、超时处理与上报。
 */
abstract class AdCache<T : AdCandidate<*>> : AdCacheEntry<T>() {

    /**
     * Set only through reportFailure with a non-null value; it is the key for the controller-data
     * lookup in show() and goes into every report and callback.
     */
    @JvmField var placementId: String? = null
    /**
     * Handle of the reload queued by scheduleReload; each new schedule cancels the previous one,
     * and release() cancels it and clears it.
     */
    @JvmField var timeoutTask: RunnableScheduledFuture<*>? = null
    /**
     * adType, strategyId, country and extraInfo are copied from the controller data at the start
     * of each round and only feed requests, reports and callbacks.
     */
    @JvmField var adType: Int = 0
    @JvmField var strategyId: Long = 0
    @JvmField var country: String? = null
    @JvmField var extraInfo: AdExtraInfo? = null
    /**
     * Fixed for the lifetime of this cache and attached to every request and report, so all rounds
     * of one instance share it.
     */
    @JvmField val uuid: UUID = UUID.randomUUID()
    @JvmField val tag: String = AdCache::class.java.simpleName

    /**
     * Holds candidates in every state (loaded, pending, failed); it is also the monitor that the
     * state checks and round logic synchronize on.
     */
    @JvmField val loadedAds: ArrayList<T> = ArrayList()
    /**
     * Waterfall entries not yet turned into candidates: filled by the waterfall result, drained by
     * loadAds, and cleared at the start of each round that requests more ads.
     */
    @JvmField val pendingData: ArrayList<AdDataInfo> = ArrayList()
    /**
     * Set by compareAndSet in show() and cleared only in scheduleReload, so at most one round runs
     * at a time.
     */
    @JvmField val loading = AtomicBoolean(false)

    /**
     * Target number of loaded candidates; starts at 1 and is raised by reportFailure only with a
     * positive value.
     */
    @JvmField var maxCount = 1
    /**
     * Set by preload/resume and cleared by release; while false, show() does nothing and
     * scheduleReload queues no further reload.
     */
    @JvmField @Volatile var started = false
    @JvmField var requestTime: Long = 0
    /**
     * Reset at round start and set once any candidate reports success; scheduleReload reads it to
     * decide whether a cached candidate can be offered.
     */
    @JvmField @Volatile var notified = false
    /**
     * First successful entry of the round, reported with firstAdTime when the round ends.
     */
    @JvmField @Volatile var firstAd: AdDataInfo? = null
    @JvmField var firstAdTime: Long = 0

    /** 是否已有至少两个可用广告。 */
    final override fun isReady(): Boolean {
            // Counts loaded candidates and stops at the second one, so it is true only with two or
            // more loaded; pending candidates do not count. Example: [loaded, pending, loaded]
            // returns true on the third entry.
            synchronized(loadedAds) {
                if (loadedAds.size > 0) {
                    var count = 0
                    for (adCandidate in loadedAds) {
                        if (adCandidate.ad.isLoadAdSuccess && ++count == 2) {
                            return true
                        }
                    }
                }
                return false
            }
        }

    /** 是否存在平台 4 的已加载广告。 */
    final override fun isExpired(): Boolean {
            // True only when some loaded candidate's info has platformId equal to 4; the list
            // state is otherwise ignored.
            synchronized(loadedAds) {
                if (loadedAds.size <= 0) {
                    return false
                }
                for (adCandidate in loadedAds) {
                    if (adCandidate.ad.isLoadAdSuccess && adCandidate.info.platformId == 4) {
                        return true
                    }
                }
                return false
            }
        }

    /** 是否存在已加载成功的广告。 */
    final override fun isLoading(): Boolean {
        // True as soon as one candidate has loaded successfully; pending candidates alone give
        // false.
        synchronized(loadedAds) {
            if (loadedAds.size <= 0) {
                return false
            }
            for (adCandidate in loadedAds) {
                if (adCandidate.ad.isLoadAdSuccess) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Splits candidate data into loaded (first) and pending (second); candidates with null info or
     * in neither state appear in neither list. Both lists are built new under the lock.
     */
    final override fun getCachedAds(): Pair<List<AdDataInfo>, List<AdDataInfo>> {
            synchronized(loadedAds) {
                val list1 = ArrayList<AdDataInfo>(loadedAds.size)
                val list2 = ArrayList<AdDataInfo>(loadedAds.size)
                for (adCandidate in loadedAds) {
                    val data = adCandidate.info
                    if (data != null) {
                        if (adCandidate.ad.isLoadAdSuccess) {
                            list1.add(data)
                        } else if (adCandidate.ad.isAdLoadPending) {
                            list2.add(data)
                        }
                    }
                }
                return Pair(list1, list2)
            }
        }

    /** 从缓存中移除指定广告。 */
    final override fun attachAd(adCandidate: T): Boolean {
        // ArrayList.remove drops only the first equal element and returns whether one was found.
        synchronized(loadedAds) { return loadedAds.remove(adCandidate) }
    }

    /** 停止定时刷新。 */
    final override fun release() {
        // Cancelling the queued reload and clearing started stops the 30-second cycle; a round
        // already running still finishes through onAdResult.
        if (started) {
            synchronized(this) {
                timeoutTask?.let { AdExecutors.cancel(it) }
                timeoutTask = null
                started = false
            }
        }
    }

    /** 设置广告位及缓存上限（上限仅在大于 0 时更新）。 */
    final override fun reportFailure(success: Int, error: Int, placementId: String?) {
        // A null placementId changes nothing; otherwise the placement is stored, and maxCount is
        // updated only for a positive first argument. Example: (3, _, "p") sets both; (0, _, "p")
        // sets only the placement.
        if (placementId != null) {
            this.placementId = placementId
            if (success <= 0) return
            maxCount = success
        }
    }

    /** 预请求广告（首次拉起调度）。 */
    final override fun preload(context: Context) {
        // Only the first call while stopped starts a round; later calls are no-ops until release()
        // clears started. A second round is still blocked by the loading flag in show().
        if (!started) {
            synchronized(this) {
                started = true
                show(context)
            }
        }
    }

    /** 恢复缓存（标记已启动并触发加载）。 */
    final override fun resume(context: Context) {
        // Unlike preload, always calls show(), so a round starts whenever none is running.
        if (!started) {
            synchronized(this) { started = true }
        }
        show(context)
    }

    /** 获取广告回调。 */
    abstract fun getCallback(): AdShowCallback?

    /** 获取等级区间（已加载数量与加载中数量）。 */
    final override fun getLevelRange(): Pair<Int, Int> {
            // Returns (loaded count, pending count); candidates in neither state are not counted.
            synchronized(loadedAds) {
                var startFrom = 0
                var pending = 0
                for (adCandidate in loadedAds) {
                    if (adCandidate.ad.isLoadAdSuccess) {
                        startFrom++
                    } else if (adCandidate.ad.isAdLoadPending) {
                        pending++
                    }
                }
                return Pair(startFrom, pending)
            }
        }

    /** 选择并返回当前最优广告（分数优先，其次 orderIndex）。 */
    final override fun getAd(): T? {
            // Both branches pick the same candidate: a higher score wins, and on equal scores the
            // lower orderIndex wins. Example: scores 5 (order 2), 5 (order 1), 3 pick the order-1
            // candidate. Only the online branch also sends a selection report.
            var selected: T? = null
            if (ManufacturerUtils.isNetworkAvailable()) {
                synchronized(loadedAds) {
                    if (loadedAds.size != 0) {
                        val successAds: MutableList<T> = ArrayList(loadedAds.size)
                        for (adCandidate in loadedAds) {
                            if (adCandidate.ad.isLoadAdSuccess) {
                                val current = selected
                                if (current != null) {
                                    val score = adCandidate.score()
                                    val selectedScore = current.score()
                                    // score > selectedScore, or equal score with a smaller
                                    // orderIndex, replaces the current choice.
                                    if (!(score <= selectedScore) || (score == selectedScore && adCandidate.orderIndex < current.orderIndex)) {
                                        selected = adCandidate
                                    }
                                } else {
                                    selected = adCandidate
                                }
                                successAds.add(adCandidate)
                            }
                        }
                        val chosen = selected
                        if (chosen != null) {
                            val info = chosen.info
                            if (info != null) {
                                if (!loadedAds.isEmpty()) {
                                    // The report gets the live loadedAds list itself, not a copy,
                                    // plus fields of the chosen candidate.
                                    val report = AdReport<T>()
                                    report.requestId6 = uuid
                                    report.adItems = loadedAds
                                    report.sessionId = country
                                    report.orderIndex = chosen.orderIndex
                                    report.startTime = info.instanceId
                                    // Throws NullPointerException if no placement was ever set
                                    // through reportFailure.
                                    report.label = placementId!!
                                    report.status = info.controllerDataAdType
                                    report.requestId = strategyId
                                    AdReportHelper.reportIfDue(report)
                                }
                            }
                        }
                    }
                    return selected
                }
            }
            // Same rule written as a skip test: a candidate is passed over when its score is
            // lower, or equal with an orderIndex that is not lower.
            synchronized(loadedAds) {
                if (loadedAds.size != 0) {
                    for (adCandidate in loadedAds) {
                        if (!adCandidate.ad.isLoadAdSuccess) {
                            continue
                        }
                        val current = selected
                        if (current != null) {
                            val score = adCandidate.score()
                            val selectedScore = current.score()
                            if (score <= selectedScore && (score != selectedScore || adCandidate.orderIndex >= current.orderIndex)) {
                                continue
                            }
                        }
                        selected = adCandidate
                    }
                }
                return selected
            }
        }

    /** 调度加载或刷新缓存。 */
    final override fun show(context: Context) {
        // The whole round setup runs under the loadedAds lock; if the loading flag is already set,
        // this call returns so the running round is not disturbed.
        synchronized(loadedAds) {
            DecodeUtils.a("")
            AnalyticsManager.reportEvent()
            if (started) {
                if (!loading.compareAndSet(false, true)) {
                    DecodeUtils.a("")
                    AnalyticsManager.reportEvent()
                    return
                }
                DecodeUtils.a("")
                AnalyticsManager.reportEvent()
                // Per-round success state is reset before anything can report a result.
                notified = false
                firstAd = null
                firstAdTime = 0
                val controllerDataByPlacement: ControllerData? =
                    AdConfigManager.getInstance().getControllerDataByPlacementId(placementId)
                // Without controller data the round ends at once; notified was just reset, so
                // scheduleReload reports no ad and queues the next try.
                if (controllerDataByPlacement == null) {
                    DecodeUtils.a("")
                    AnalyticsManager.reportEvent()
                    scheduleReload(context, true, false)
                    return
                }
                adType = controllerDataByPlacement.adType
                strategyId = controllerDataByPlacement.strategyId
                country = controllerDataByPlacement.country
                extraInfo = controllerDataByPlacement.adExtraInfo
                // Dead candidates are dropped before counting so they do not take up maxCount
                // slots.
                removeInvalidAds()
                DecodeUtils.a("")
                loadedAds.size
                AnalyticsManager.reportEvent()
                // With free slots a waterfall is requested; with a full cache,
                // scheduleReload(false, true) clears loading, skips the callback and shows the
                // last candidate.
                if (loadedAds.size < maxCount) {
                    pendingData.clear()
                    val countInGroup = controllerDataByPlacement.countInGroup
                    AdWaterfallHelper.loadAds(
                        context,
                        controllerDataByPlacement,
                        object : AdWaterfallHelper.AdListCallback {
                            // Runs when the waterfall answers; this callback does not take the
                            // loadedAds lock itself, but loadAds does.
                            override fun onResult(list: List<AdDataInfo>) {
                                try {
                                    pendingData.addAll(list)
                                } catch (e: Exception) {
                                    return
                                }
                                try {
                                    // An empty waterfall ends the round the same way as missing
                                    // controller data.
                                    if (pendingData.isEmpty()) {
                                        DecodeUtils.a("")
                                        AnalyticsManager.reportEvent()
                                        scheduleReload(context, true, false)
                                        return
                                    }
                                    // Non-null entries are numbered consecutively in list order,
                                    // skipping nulls. Example: [a, null, b] gives a index 0 and b
                                    // index 1.
                                    var i = 0
                                    for (adDataInfo in pendingData) {
                                        if (adDataInfo != null) {
                                            adDataInfo.index = i
                                            i++
                                        }
                                    }
                                    val request = AdRequest2()
                                    request.applyExtraInfo(extraInfo)
                                    request.requestId = strategyId
                                    request.sessionId = country
                                    request.adId = placementId
                                    request.sequence = controllerDataByPlacement.adType
                                    request.requestId5 = uuid
                                    AdReportHelper.reportIfDue(request)
                                    // Start time of the round; onAdResult reports durations
                                    // relative to it.
                                    requestTime = System.currentTimeMillis()
                                    // Batch size is the smaller of the group size and the free
                                    // slots. Example: countInGroup 3, maxCount 5 and 4 candidates
                                    // gives 1.
                                    loadAds(context, min(countInGroup, maxCount - loadedAds.size))
                                } catch (e: Exception) {
                                }
                            }
                        })
                    return
                }
                DecodeUtils.a("")
                AnalyticsManager.reportEvent()
                scheduleReload(context, false, true)
            }
        }
    }

    /**
     * loadAds takes entries from pendingData in order, at most one per platformId, and skips
     * platforms that already have a pending candidate. Example: pending [A1, A2, B1] with A
     * already pending and adCount 2 picks only B1; A1 and A2 stay. The size check comes after each
     * entry, so adCount 0 or less stops after the first entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadAds(context: Context, adCount: Int) {
        DecodeUtils.a("")
        DecodeUtils.a("")
        AnalyticsManager.reportEvent()
        synchronized(loadedAds) {
            DecodeUtils.a("")
            AnalyticsManager.reportEvent()
            val loadList: MutableList<AdDataInfo> = ArrayList()
            val set = ArraySet<Int>()
            if (!pendingData.isEmpty()) {
                for (info in pendingData) {
                    val platformId = info.platformId
                    var pendingOnPlatform = false
                    for (adCandidate in loadedAds) {
                        if (adCandidate != null && adCandidate.ad.platformId == platformId && adCandidate.ad.isAdLoadPending) {
                            pendingOnPlatform = true
                            break
                        }
                    }
                    if (!pendingOnPlatform && !set.contains(platformId)) {
                        loadList.add(info)
                        set.add(platformId)
                    }
                    if (loadList.size >= adCount) {
                        break
                    }
                }
            }
            // Picked entries leave pendingData, so each entry is tried at most once per round.
            pendingData.removeAll(loadList)
            // Nothing picked and nothing left means the round is over; if entries remain but all
            // are blocked, it returns and waits for onAdResult to call again.
            if (loadList.isEmpty() && pendingData.isEmpty()) {
                DecodeUtils.a("")
                AnalyticsManager.reportEnd()
                scheduleReload(context, true, false)
                return
            }
            DecodeUtils.a("")
            loadList.size
            DecodeUtils.a("")
            AnalyticsManager.reportEvent()
            for (data in loadList) {
                DecodeUtils.a("")
                data.instanceId
                DecodeUtils.a("")
                AnalyticsManager.reportEvent()
                val candidate = createAdView(
                    strategyId,
                    country,
                    placementId,
                    data,
                    CallbackForwarder(context, data)
                )
                // The cast to T is not checked at runtime, so createAdView must return the
                // subclass's T. The candidate is listed before preload so onAdResult finds it when
                // scanning.
                loadedAds.add(candidate as T)
                candidate.preload(context)
            }
        }
    }

    /**
     * One forwarder per candidate, bound to its AdDataInfo. Most events pass to getCallback()
     * under other names (onAdClosed to onAdHidden, onBidResult to onAdRevenue, onAdImpression to
     * onAdCached, and so on) and are dropped when it returns null. onAdTimeout and onAdDestroyed
     * instead feed the load outcome into onAdResult.
     */
    inner class CallbackForwarder(
        @JvmField val context: Context,
        @JvmField val adData: AdDataInfo
    ) : AdShowListener {
        override fun onAdClosed(i: Int, data: AdDataInfo, showAdView: ShowAdView) {
            getCallback()?.onAdHidden(i, data, showAdView)
        }

        override fun onBidResult(adConfig: AdConfig, data: AdDataInfo, showAdView: ShowAdView) {
            getCallback()?.onAdRevenue(adConfig, data, showAdView)
        }

        override fun onAdError(
            success: Int,
            data: AdDataInfo,
            showAdView: ShowAdView,
            errorCode: Int,
            subErrorCode: Int,
            message: String
        ) {
            getCallback()?.onAdFailed(success, data, showAdView, errorCode, subErrorCode, message)
        }

        override fun onAdShown(success: Int, data: AdDataInfo, showAdView: ShowAdView) {
            getCallback()?.onAdDisplayed(success, data, showAdView)
        }

        /**
         * Sends a notice through the bid tracker when one is present, then forwards as onAdLoaded;
         * data may be null here.
         */
        override fun onAdRewarded(i: Int, data: AdDataInfo?, showAdView: ShowAdView) {
            if (data?.bidInfo?.tracker != null) {
                data.realEcpm
                data.bidInfo.tracker.reportNotice(data)
            }
            getCallback()?.onAdLoaded(i, data, showAdView)
        }

        override fun onAdClicked(success: Int, data: AdDataInfo, showAdView: ShowAdView) {
            getCallback()?.onAdClicked(success, data, showAdView)
        }

        override fun onAdImpression(data: AdDataInfo, showAdView: ShowAdView) {
            getCallback()?.onAdCached(data, showAdView)
        }

        /**
         * Reports a loss for this forwarder's own entry and records a failed result for the round.
         */
        override fun onAdTimeout(success: Int) {
            if (adData.bidInfo?.tracker != null) {
                adData.realEcpm
                adData.bidInfo.tracker.reportLoss(adData)
            }
            onAdResult(context, adData, false)
        }

        override fun onAdPreloaded(success: Int, data: AdDataInfo, error: AdError2, code: Int) {
            getCallback()?.onAdRewarded(success, data, error, code)
        }

        /**
         * The parameter shadows the adData property, so the data passed in is the one recorded as
         * a success.
         */
        override fun onAdDestroyed(adData: AdDataInfo) {
            onAdResult(context, adData, true)
        }
    }

    /**
     * Records one candidate's outcome, then decides the round's next step. pendingData emptiness
     * is taken before the scan, which counts loaded candidates, notes pending ones and removes
     * those in neither state. Example: maxCount 2, no pending data, one loaded and one pending
     * candidate: no branch below runs, and the round waits for the pending one.
     */
    fun onAdResult(context: Context, adData: AdDataInfo, success: Boolean) {
        var hasPending: Boolean
        synchronized(loadedAds) {
            val isEmpty = pendingData.isEmpty()
            if (success) {
                DecodeUtils.a("")
                adData.instanceId
                DecodeUtils.a("")
                DecodeUtils.a("")
                AnalyticsManager.reportEvent()
                // Only the first success of a round sets firstAd and firstAdTime.
                notified = true
                if (firstAd == null) {
                    firstAd = adData
                    firstAdTime = System.currentTimeMillis()
                }
            } else {
                DecodeUtils.a("")
                adData.instanceId
                DecodeUtils.a("")
                DecodeUtils.a("")
                AnalyticsManager.reportEvent()
            }
            var pendingFound = false
            var count = 0
            val it = loadedAds.iterator()
            while (true) {
                if (!it.hasNext()) {
                    hasPending = pendingFound
                    break
                }
                val next = it.next()
                if (next != null) {
                    if (next.ad.isLoadAdSuccess) {
                        count++
                    } else if (next.ad.isAdLoadPending) {
                        pendingFound = true
                    } else {
                        it.remove()
                        DecodeUtils.a("")
                        next.info.instanceId
                        AnalyticsManager.reportEvent()
                    }
                }
            }
            // Shows the last candidate in the list, which is not necessarily the one that just
            // succeeded.
            if (success && loadedAds.size > 0) {
                showAd(context, loadedAds[loadedAds.size - 1].ad)
            }
            // The round ends when nothing is left to try (no pending data and no pending
            // candidate) or the loaded count reaches maxCount.
            if ((isEmpty && !hasPending) || count >= maxCount) {
                DecodeUtils.a("")
                loadedAds.size
                AnalyticsManager.reportEvent()
                // Entries never tried this round are reported as losses to their bid trackers.
                if (!pendingData.isEmpty()) {
                    for (next2 in pendingData) {
                        if (next2 != null && next2.bidInfo != null && next2.bidInfo.tracker != null) {
                            adData.realEcpm
                            next2.bidInfo.tracker.reportLoss(next2)
                        }
                    }
                }
                // Reports the round duration, whether any ad succeeded, and the time from round
                // start to the first success.
                AdReporter.reportAdLoadResult(
                    strategyId,
                    country ?: "",
                    placementId ?: "",
                    uuid,
                    firstAd,
                    adType,
                    System.currentTimeMillis() - requestTime,
                    notified,
                    firstAdTime - requestTime,
                    extraInfo
                )
                scheduleReload(context, true, false)
            } else if (!started) {
                scheduleReload(context, false, false)
            } else if (!isEmpty) {
                DecodeUtils.a("")
                AnalyticsManager.reportEvent()
                loadAds(context, 1)
            }
        }
    }

    /**
     * Ends a round. A cached candidate is offered when a success was seen or the cache was full.
     * Example: scheduleReload(ctx, false, true) passes no callback but still shows the last
     * candidate.
     */
    fun scheduleReload(context: Context, notifyCallback: Boolean, cacheFull: Boolean) {
        OutlineUtil.appendString(DecodeUtils.a(""), placementId.orEmpty(), tag)
        AnalyticsManager.reportEnd()
        val showCached = notified || cacheFull
        var data: T? = null
        if (showCached) {
            synchronized(loadedAds) {
                if (loadedAds.size > 0) {
                    data = loadedAds[loadedAds.size - 1]
                }
            }
        }
        // loading is cleared before the callbacks run, so a show() triggered from them can start a
        // new round.
        loading.set(false)
        // With notifyCallback false, no callback method runs, but onAdUnavailable still does.
        val callback: AdShowCallback? = if (notifyCallback) getCallback() else null
        if (showCached) {
            if (data != null) {
                callback?.onAdStatusChanged(adType, placementId, data!!.info, data!!.ad)
                if (cacheFull) {
                    showAd(context, data!!.ad)
                }
            } else {
                callback?.onAdNotified(adType, placementId)
                onAdUnavailable(context)
            }
        } else {
            callback?.onAdNotified(adType, placementId)
            onAdUnavailable(context)
        }
        // Only one reload is queued at a time: any earlier one is cancelled before a 30-second one
        // replaces it.
        if (started) {
            timeoutTask?.let { AdExecutors.cancel(it) }
            timeoutTask = AdExecutors.schedule(Runnable { show(context) }, 30L, TimeUnit.SECONDS)
        }
        // Cleared after the result report so the next round starts from 0.
        firstAdTime = 0
    }

    /** 移除过期或无效的广告实例。 */
    fun removeInvalidAds() {
        // Called from show() under the loadedAds lock. It keeps loaded and pending candidates and
        // removes null entries and all others, after reporting each removal.
        val it = loadedAds.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (null == next) {
                AdReporter.reportAdCallback(
                    strategyId,
                    country ?: "",
                    placementId ?: "",
                    uuid,
                    null,
                    DecodeUtils.a("")
                )
                it.remove()
            } else {
                val ad = next.ad
                if (!ad.isLoadAdSuccess && !ad.isAdLoadPending) {
                    try {
                        val data = next.info
                        // invalid is 0 only when the preloader's banner for this platform is
                        // loaded and the ad has not failed.
                        val invalid =
                            if (!(AdPreloader.getInstance().getBanner(next.info.platformId)
                                    .isLoaded && !ad.isAdLoadFailed)
                            ) 1 else 0
                        // Expired ads also report a loss to their bid tracker; an ad in none of
                        // the expired or started states is removed without a report.
                        if (invalid == 0 && !ad.isAdNotLoad) {
                            if (ad.isAdExpired) {
                                if (data != null && data.bidInfo != null && data.bidInfo.tracker != null) {
                                    data.realEcpm
                                    data.bidInfo.tracker.reportLoss(data)
                                }
                                AdReporter.reportAdCallback(
                                    strategyId,
                                    country ?: "",
                                    placementId ?: "",
                                    uuid,
                                    data,
                                    DecodeUtils.a("")
                                )
                            } else if (ad.isStartedLoadAd) {
                                AdReporter.reportAdCallback(
                                    strategyId,
                                    country ?: "",
                                    placementId ?: "",
                                    uuid,
                                    data,
                                    DecodeUtils.a("")
                                )
                            }
                        } else {
                            AdReporter.reportAdCallback(
                                strategyId,
                                country ?: "",
                                placementId ?: "",
                                uuid,
                                data,
                                DecodeUtils.a("")
                            )
                        }
                    } catch (e: Exception) {
                    }
                    // Removal sits outside the try, so an exception while reporting does not keep
                    // the candidate in the list.
                    it.remove()
                }
            }
        }
    }

    /** 展示指定广告（由子类实现具体视图展示）。 */
    abstract fun showAd(context: Context, showAdView: ShowAdView)

    /**
     * 创建广告包装对象。
     */
    abstract fun createAdView(
        strategyId: Long,
        country: String?,
        placementId: String?,
        adDataInfo: AdDataInfo,
        listener: AdShowListener
    ): AdCandidate<*>

    /** 当无可用广告时的处理。 */
    abstract fun onAdUnavailable(context: Context)
}
