/*
 * Loads ads for one placement in repeated rounds, keeps the loaded candidates in loadedAds and
 * hands out the ready one with the highest eCPM. A round starts in show on AdExecutors.executor.
 * It reads the placement's ControllerData and prunes dead candidates. It then either ends at once
 * when loaded ads already cover enough platforms, asks AdListHelper for a fresh list, or
 * re-requests bids for waitingInfos. Queues of AdDataInfo are loaded one head at a time by
 * loadInfos, and each candidate's ShowCallbackForwarder reports back through onLoadResult.
 * onLoadResult either starts the next head or counts down loadLatch, and the thread blocked on the
 * latch goes on to reportResult and finishRound. finishRound clears the loading flag, notifies the
 * listener and, while started is true, schedules the next show 30 seconds later; preload/resume
 * set started and release clears it.
 */
package ad.loader

import ad.runtime.AdError2
import ad.runtime.AdInfoComparator
import app.adlist.AdListHelper
import app.dialogs.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Pair
import androidx.collection.ArraySet
import bid.BidInfo
import app.ad.cache.AdCacheEntry
import ad.show.callback.AdShowCallback
import candidate.AdCandidate
import com.adsdk.base.main.ad.data.AdDataInfo
import com.adsdk.base.main.ad.data.ControllerData
import com.adsdk.base.main.ad.view.show.ShowAdView
import com.adsdk.base.main.admanager.config.AdConfigManager
import com.adsdk.core.ast.callback.AstAdUtil
import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.utils.ManufacturerUtils
import com.belreza.core2.base.utils.OutlineUtil
import app.billing.AnalyticsLogger
import executors.AdExecutors
import extra.AdExtraInfo
import app.ad.listener2.AdShowListener
import ads.loader.AdDataLoadListener
import app.model2.AdConfig
import app.net.network.NetworkUtils2
import platforminfo.ExtraPlatformInfo
import app.preload.AdPreloader
import app.ad.report.AdReport
import app.ad.report2.AdReporter
import ads.report2.AdReportHelper
import app.ad.request.AdRequest2
import ad.sequence.AdSequenceHelper
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdLoader2<T : AdCandidate<*>> : AdCacheEntry<T>() {

    /**
     * Set by reportFailure only when a non-null value is given; used to look up ControllerData and
     * included in every report and log line.
     */
    @JvmField
    var placementId: String? = null
    /**
     * Bit flags read with shifts: bit 0 forces shouldReload to return true, bit 1 turns on the
     * two-top-ads check in hasEnoughPlatforms and the loaded-eCPM scan in loadInfos, and bit 2
     * gives platform-4 ads their own synthetic platform ids. The default 2 has only bit 1 set.
     * reportFailure overwrites the whole value.
     */
    @JvmField
    var flags: Int = 2
    @JvmField
    val requestId: UUID = UUID.randomUUID()
    @JvmField
    val logTag: String = AdLoader2::class.java.simpleName
    /**
     * Candidates created by loadInfos and appended on success; every read or write here locks on
     * this list. Order is append order except when loadInfos sorts it by eCPM for platform 20, and
     * finishRound and handleLoadResult pick by position (the last element).
     */
    @JvmField
    val loadedAds: ArrayList<T> = ArrayList()
    @Volatile
    @JvmField
    var started: Boolean = false
    @Volatile
    @JvmField
    var loadedOnce: Boolean = false

    @JvmField
    var adType: Int = 0
    @JvmField
    var strategyId: Long = 0
    /**
     * Age of lastRequestTime after which shouldReload asks for a fresh list; loadAll sets 420000
     * ms when getCloudSmithEnable() is 1 and 1080000 ms otherwise.
     */
    @JvmField
    var timeoutMillis: Long = 1080000L
    /**
     * Next synthetic platform id for platform-4 ads when flags bit 2 is set; groupByPlatform
     * resets it to 2001, so those ads get 2001, 2002 and so on in waitingInfos order.
     */
    @JvmField
    var priorityCounter: Int = 2001
    /**
     * Wall-clock time of the round's first successful load, 0 until then; reset at round start and
     * end and reported as firstLoadTime - startTime.
     */
    @JvmField
    var firstLoadTime: Long = 0
    @Volatile
    @JvmField
    var hasLoaded: Boolean = false
    /**
     * Set by FetchCallback right before loading starts; every elapsed time in reportResult is
     * measured from it.
     */
    @JvmField
    var startTime: Long = 0
    /**
     * Set by loadAll; while it is 0 the age check in shouldReload is always past timeoutMillis.
     */
    @JvmField
    var lastRequestTime: Long = 0
    @Volatile
    @JvmField
    var firstInfo: AdDataInfo? = null

    @JvmField
    var country: String? = null
    /**
     * Last seen ControllerData instance id string; shouldReload compares it to force a reload when
     * the configuration changes.
     */
    @JvmField
    var instanceIds: String? = DecodeUtils.a("")
    @JvmField
    var extraInfo: AdExtraInfo? = null
    /**
     * Pending delayed show scheduled by finishRound; paused and replaced each time, and paused and
     * cleared by release.
     */
    @JvmField
    var refreshTask: RunnableScheduledFuture<*>? = null
    /**
     * Replaced by loadAll (one count per queue) and loadAndAwait (count 1). Every path that ends a
     * queue counts it down with !!, so a latch must be set before any loadInfos call.
     */
    @JvmField
    var loadLatch: CountDownLatch? = null

    /**
     * Ordered AdDataInfo list still to try. Failed entries are removed in onLoadResult, and
     * mutations there and in loadWaitingAds lock on this list.
     */
    @JvmField
    val waitingInfos: ArrayList<AdDataInfo> = ArrayList()
    /**
     * Infos that failed with code -1014, merged back into waitingInfos without duplicates by
     * loadWaitingAds at the next round.
     */
    @JvmField
    val retryInfos: ArrayList<AdDataInfo> = ArrayList()
    /**
     * Bidding entries of waitingInfos whose eCPM beats the best loaded bidding ad; loadAll loads
     * them as one queue after AdListHelper's bid request.
     */
    @JvmField
    val bidInfos: ArrayList<AdDataInfo> = ArrayList()
    /**
     * One queue per platform key built by groupByPlatform; loadAll loads the queues side by side,
     * each entry of a queue in turn.
     */
    @JvmField
    val platformGroups: ArrayList<MutableList<AdDataInfo>> = ArrayList()
    /**
     * Every platform key seen in waitingInfos, including those whose ads were all skipped;
     * hasEnoughPlatforms uses its size as the target count.
     */
    @JvmField
    val platformSet: ArraySet<Int> = ArraySet()
    /**
     * Guards against overlapping rounds: show claims it with compareAndSet and only finishRound
     * sets it back to false.
     */
    @JvmField
    val loading: AtomicBoolean = AtomicBoolean(false)

    companion object {
        // Compares the main looper's thread with the current one by identity; the callbacks use it
        // to move blocking latch waits off the main thread.
        @JvmStatic
        fun isMainThread(): Boolean {
            return Looper.getMainLooper().thread === Thread.currentThread()
        }
    }

    /**
     * Subclasses build one candidate for an info; loadInfos passes a null listener, then attaches
     * a ShowCallbackForwarder before calling load.
     */
    abstract fun createSource(
        strategyId: Long,
        country: String?,
        placementId: String?,
        info: AdDataInfo,
        listener: AdShowListener?
    ): AdCandidate<*>

    /**
     * Receives the view of a loaded candidate after each success and when finishRound is told the
     * round already has ads.
     */
    abstract fun showAd(context: Context, view: ShowAdView)

    /**
     * May return null; every forwarder callback and finishRound check for null before calling it.
     */
    abstract fun getListener(): AdShowCallback?

    abstract fun onAllFailed(context: Context)

    // Splits the waiting ads into bidding ads and per-platform groups, skipping those
    // that cannot beat the best eCPM already loaded for their platform.
    fun groupByPlatform() {
        // Returns before anything is cleared, so with nothing waiting the groups, bidInfos and
        // platformSet from the last call stay as they are.
        if (waitingInfos.isEmpty()) {
            return
        }

        // Maps each platform key to the highest eCPM among loaded candidates. It uses the same key
        // rules as the waiting loop below (extra platform id for platform 4 under bit 2, key 1001
        // for bidding ads), so each waiting ad is compared with the right bucket.
        val bestByPlatform = HashMap<Int, Double>()
        // Bit 2 of flags; for example flags 6 turns it on, while the default 2 leaves it off.
        val useExtraPlatform = (flags shr 2) and 1 == 1

        synchronized(loadedAds) {
            for (candidate in loadedAds) {
                val info = candidate.info
                var platformId = info.getPlatformId()
                if (useExtraPlatform && platformId == 4 && info.getAdExtraPlatformInfo() != null) {
                    platformId = info.getAdExtraPlatformInfo().platformId
                }
                // A loaded ad with bid info and a nonzero bid type goes into key 1001 whatever its
                // platform, so all bidding ads compete in one bucket.
                if (info.getBidInfo() != null && info.getBidType() != 0) {
                    platformId = 1001
                }

                val ecpm = candidate.getEcpm()
                val existing = bestByPlatform[platformId]
                if (existing == null || ecpm > existing) {
                    bestByPlatform[platformId] = ecpm
                }
            }
        }

        // Reset on each call, so synthetic ids restart at 2001 and each platform-4 ad forms its
        // own one-entry group.
        priorityCounter = 2001
        platformGroups.clear()
        platformSet.clear()
        bidInfos.clear()

        // Maps a platform key to its index in platformGroups, so later ads of the same platform
        // join the same queue in waitingInfos order.
        val groupIndexByPlatform = HashMap<Int, Int>()
        var groupCount = 0

        for (info in waitingInfos) {
            if (info == null) {
                continue
            }

            // A bidding entry joins bidInfos only when its weight eCPM is strictly above the best
            // loaded bidding eCPM. With 1.5 loaded, an entry at 1.5 is dropped and one at 1.6
            // kept; key 1001 goes into platformSet either way.
            if (info.getBidType() != 0) {
                platformSet.add(1001)
                val existing = bestByPlatform[1001]
                if (existing == null || info.getWeightEcpm() > existing) {
                    bidInfos.add(info)
                }
                continue
            }

            var platformId = info.getPlatformId()
            if (useExtraPlatform && platformId == 4) {
                if (info.getAdExtraPlatformInfo() == null) {
                    info.setAdExtraPlatformInfo(ExtraPlatformInfo())
                }
                // The new id is written into the info's extra platform info, so once this ad
                // loads, the loaded-ads mapping above and in hasEnoughPlatforms finds the same
                // key.
                platformId = priorityCounter++
                info.getAdExtraPlatformInfo().platformId = platformId
            }

            // Recorded before the eCPM check, so a platform whose waiting ads are all skipped
            // still raises the platform count hasEnoughPlatforms compares against.
            platformSet.add(platformId)
            val existing = bestByPlatform[platformId]
            // An ad is skipped unless it beats the loaded best for its platform; with 2.0 loaded
            // for platform 7, a waiting 2.0 is skipped and a 2.5 enters the group.
            if (existing != null && !(info.getWeightEcpm() > existing)) {
                continue
            }

            val existingIndex = groupIndexByPlatform[platformId]
            if (existingIndex == null) {
                groupIndexByPlatform[platformId] = groupCount
                val group = ArrayList<AdDataInfo>()
                platformGroups.add(group)
                group.add(info)
                groupCount++
            } else if (existingIndex < platformGroups.size) {
                platformGroups[existingIndex].add(info)
            }
        }
    }

    /**
     * Drops every candidate that is neither loaded nor pending, reporting each drop through
     * AdReporter; loaded and pending candidates stay.
     */
    fun cleanupAds() {
        synchronized(loadedAds) {
            val iterator = loadedAds.iterator()
            while (iterator.hasNext()) {
                val candidate = iterator.next()

                // Null entries are reported with a null info and removed.
                if (candidate == null) {
                    AdReporter.reportAdCallback(
                        strategyId,
                        country ?: "",
                        placementId ?: "",
                        requestId,
                        null,
                        DecodeUtils.a("")
                    )
                    iterator.remove()
                    continue
                }

                // An exception while checking one candidate leaves that candidate in the list, and
                // the loop moves on to the next.
                try {
                    val source = candidate.view
                    // Only candidates with neither state are examined, and each one that gets
                    // through the checks below reaches the iterator.remove at the end.
                    if (!source.isLoadAdSuccess && !source.isAdLoadPending) {
                        val info = candidate.info
                        val banner = AdPreloader.getInstance().getBanner(candidate.info.getPlatformId())
                        // The platform counts as ready only when the preloader's banner for that
                        // platform is loaded and this candidate is not marked as failed.
                        val platformReady = banner.isLoaded() && !source.isAdLoadFailed
                        if (platformReady && !source.isAdNotLoad) {
                            // An expired bidding candidate reports a loss to its bid tracker
                            // before the removal report; the getTopEcpm result is not used here.
                            if (source.isAdExpired) {
                                if (info != null) {
                                    val bidInfo = info.getBidInfo()
                                    if (bidInfo != null) {
                                        val notifier = bidInfo.tracker
                                        if (notifier != null) {
                                            getTopEcpm(info)
                                            notifier.reportLoss(info)
                                        }
                                    }
                                }
                                AdReporter.reportAdCallback(
                                    strategyId,
                                    country ?: "",
                                    placementId ?: "",
                                    requestId,
                                    info,
                                    DecodeUtils.a("")
                                )
                            } else if (source.isStartedLoadAd) {
                                // A ready platform with a started but unfinished load gets its own
                                // report; a candidate that is ready but never started is removed
                                // with no report.
                                AdReporter.reportAdCallback(
                                    strategyId,
                                    country ?: "",
                                    placementId ?: "",
                                    requestId,
                                    info,
                                    DecodeUtils.a("")
                                )
                            }
                        } else {
                            // Removal report for candidates whose platform is not ready or that
                            // are marked as not loaded.
                            AdReporter.reportAdCallback(
                                strategyId,
                                country ?: "",
                                placementId ?: "",
                                requestId,
                                info,
                                DecodeUtils.a("")
                            )
                        }
                        // Runs for every candidate that passed the state check above without
                        // throwing.
                        iterator.remove()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Loads waitingInfos as one sequential queue and blocks the calling thread until that queue
     * succeeds once or runs out, then reports. The callbacks route main-thread calls to the
     * executor, because the latch wait blocks.
     */
    fun loadAndAwait(context: Context) {
        OutlineUtil.getString(DecodeUtils.a(""))
            .append(placementId)
        AnalyticsManager.reportStartup()
        // Created before loadInfos, because every ending path of the queue, including an empty or
        // stopped one, calls countDown on it.
        loadLatch = CountDownLatch(1)

        // fromBid false skips the bidding branch of loadInfos, and fromMapping false means a
        // success sends no loss reports for the rest of the queue.
        loadInfos(context, waitingInfos, false, false)

        try {
            // An interruption is printed and handled like completion, so reportResult still runs.
            loadLatch!!.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)
        reportResult(context)
    }

    /**
     * True only when at least two candidates have finished loading; for [loaded, pending, loaded]
     * it returns at the third entry, and a single loaded ad gives false.
     */
    override fun isReady(): Boolean {
        synchronized(loadedAds) {
            if (loadedAds.isNotEmpty()) {
                var readyCount = 0
                for (i in loadedAds.indices) {
                    val candidate = loadedAds[i]
                    if (candidate.view.isLoadAdSuccess) {
                        readyCount++
                        if (readyCount == 2) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Pauses the pending refresh and clears started, so a running queue ends at its next loadInfos
     * call and finishRound schedules nothing more; it locks on this, like preload and resume.
     */
    override fun release() {
        synchronized(this) {
            if (started) {
                val task = refreshTask
                if (task != null) {
                    AdExecutors.pause(task)
                }
                refreshTask = null
                started = false
            }
        }
    }

    /**
     * Keeps the current placement id unless a non-null one is given, and always replaces flags,
     * which changes grouping, skipping and reload decisions from the next round on.
     */
    override fun reportFailure(position: Int, flags: Int, placementId: String?) {
        if (placementId != null) {
            this.placementId = placementId
        }
        this.flags = flags
    }

    /**
     * Marks the loader started and begins a round; if a round is already running, show only logs,
     * because of the loading flag.
     */
    override fun preload(context: Context) {
        synchronized(this) {
            if (!started) {
                started = true
            }
            show(context)
        }
    }

    /**
     * Takes the candidate out of loadedAds and returns whether it was there, so getAd cannot hand
     * the same ad out again.
     */
    override fun attachAd(candidate: T): Boolean {
        synchronized(loadedAds) {
            return loadedAds.remove(candidate)
        }
    }

    /**
     * Returns (loaded, pending) counts; candidates in neither state are not counted.
     */
    override fun getLevelRange(): Pair<Int, Int> {
        var pending = 0
        var ready = 0
        synchronized(loadedAds) {
            for (candidate in loadedAds) {
                if (candidate.view.isLoadAdSuccess) {
                    ready++
                } else if (candidate.view.isAdLoadPending) {
                    pending++
                }
            }
        }
        return Pair(ready, pending)
    }

    /**
     * Does the same as preload: marks the loader started and asks show for a round.
     */
    override fun resume(context: Context) {
        synchronized(this) {
            if (!started) {
                started = true
            }
            show(context)
        }
    }

    /**
     * Returns the loaded candidate with the highest eCPM, with ties going to the earlier loadTime,
     * or null when none has loaded. With a network connection the winner is also sent in a report;
     * without one the pick is made with no report.
     */
    override fun getAd(): T? {
        var best: T? = null

        if (ManufacturerUtils.isNetworkAvailable()) {
            synchronized(loadedAds) {
                if (loadedAds.size != 0) {
                    val usable = ArrayList<T>(loadedAds.size)
                    for (i in loadedAds.indices) {
                        val candidate = loadedAds[i]
                        if (!candidate.view.isLoadAdSuccess) {
                            continue
                        }

                        val current = best
                        if (current == null) {
                            best = candidate
                        } else {
                            val candidateEcpm = candidate.getEcpm()
                            val bestEcpm = current.getEcpm()
                            // Replaces the current pick when the candidate's eCPM is higher, or
                            // equal with an earlier loadTime; against a pick at 3.0 loaded at time
                            // 100, a 3.0 loaded at 90 wins and one loaded at 110 does not.
                            if (!(candidateEcpm <= bestEcpm) ||
                                (candidateEcpm == bestEcpm && candidate.loadTime < current.loadTime)
                            ) {
                                best = candidate
                            }
                        }
                        usable.add(candidate)
                    }

                    val winner = best
                    if (winner != null) {
                        val reportInfo = winner.info
                        if (reportInfo != null) {
                            val strategyIdInt = strategyId
                            val countryCode = country
                            val placement = placementId
                            val request = requestId
                            val cachedCandidates = loadedAds
                            val cached = winner.loadTime
                            if (cachedCandidates.isNotEmpty()) {
                                // The report carries the whole loadedAds list plus the winner's
                                // loadTime, instance id and controller ad type;
                                // AdReportHelper.reportIfDue decides whether it is sent.
                                val report = AdReport<T>()
                                report.requestId6 = request
                                report.adItems = cachedCandidates
                                report.sessionId = countryCode
                                report.endTime = cached
                                report.startTime = reportInfo.getInstanceId()
                                report.label = placement ?: ""
                                report.status = reportInfo.getControllerDataAdType()
                                report.requestId = strategyIdInt
                                AdReportHelper.reportIfDue(report)
                            }
                        }
                    }
                }
            }
            return best
        }

        // Offline path: the same choice without any report.
        synchronized(loadedAds) {
            if (loadedAds.size == 0) {
                return best
            }

            for (i in loadedAds.indices) {
                val candidate = loadedAds[i]
                if (!candidate.view.isLoadAdSuccess) {
                    continue
                }
                val current = best
                val shouldReplace = if (current == null) {
                    true
                } else {
                    val candidateEcpm = candidate.getEcpm()
                    val bestEcpm = current.getEcpm()
                    // The same rule as in the online branch, written as a negation: keep the
                    // current pick only when the candidate is lower, or equal and not earlier.
                    !(candidateEcpm <= bestEcpm &&
                        (candidateEcpm != bestEcpm || candidate.loadTime >= current.loadTime))
                }
                if (shouldReplace) {
                    best = candidate
                }
            }
        }

        return best
    }

    /**
     * Starts one round on AdExecutors.executor. Every ending path calls finishRound, which
     * releases the loading flag and schedules the next round.
     */
    override fun show(context: Context) {
        AdExecutors.executor.execute(Runnable {
            OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)

            // A loader that has not been started, or was released, does nothing.
            if (!started) {
                return@Runnable
            }

            // Only one round at a time: a second call while loading is true falls to the final
            // else and just logs.
            if (loading.compareAndSet(false, true)) {
                OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)
                // Resets per-round state before anything loads, so success flags and first-load
                // data from the last round cannot leak in.
                hasLoaded = false
                firstInfo = null
                firstLoadTime = 0L

                try {
                    val controllerData = AdConfigManager.getInstance()
                        .getControllerDataByPlacementId(placementId)
                    // Without controller data the round ends with success true and no ads, so the
                    // listener gets onAdNotified and onAllFailed runs.
                    if (controllerData == null) {
                        DecodeUtils.a("")
                        AnalyticsManager.reportStartup()
                        finishRound(context, true, false)
                    } else {
                        // Copied each round so reports and the adType checks follow the current
                        // configuration.
                        adType = controllerData.getAdType()
                        strategyId = controllerData.getStrategyId()
                        country = controllerData.getCountry()
                        extraInfo = controllerData.getAdExtraInfo()
                        controllerData.getCountInGroup()

                        // Prunes dead candidates before the coverage check, so they do not count
                        // toward platform coverage.
                        cleanupAds()
                        DecodeUtils.a("")
                        loadedAds.size
                        AnalyticsManager.reportStartup()

                        // Coverage is already enough, so the round ends with hasAds true and
                        // finishRound shows the last loaded candidate without any new load.
                        if (hasEnoughPlatforms()) {
                            DecodeUtils.a("")
                            AnalyticsManager.reportStartup()
                            finishRound(context, false, true)
                        } else if (shouldReload(controllerData)) {
                            AdListHelper.prepareAds(
                                context,
                                controllerData,
                                AdDataLoadListener(this, context, controllerData)
                            )
                        } else {
                            loadWaitingAds(context, controllerData)
                        }
                    }
                } catch (error: Throwable) {
                    // Any error ends the round like the missing-config case; without this
                    // finishRound, loading would stay true and every later show would only log.
                    error.printStackTrace()
                    OutlineUtil.getString(DecodeUtils.a(""))
                        .append(ManufacturerUtils.getErrorString(error))
                    AnalyticsManager.reportStartup()
                    finishRound(context, true, false)
                }
            } else {
                OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)
            }
        })
    }

    /**
     * Returns the infos of loaded and pending candidates as (loaded, pending); candidates with a
     * null info are skipped.
     */
    override fun getCachedAds(): Pair<List<AdDataInfo>, List<AdDataInfo>> {
        synchronized(loadedAds) {
            val readyList = ArrayList<AdDataInfo>(loadedAds.size)
            val pendingList = ArrayList<AdDataInfo>(loadedAds.size)

            for (i in loadedAds.indices) {
                val candidate = loadedAds[i]
                val info = candidate.info
                if (info != null) {
                    if (candidate.view.isLoadAdSuccess) {
                        readyList.add(info)
                    } else if (candidate.view.isAdLoadPending) {
                        pendingList.add(info)
                    }
                }
            }

            return Pair(readyList, pendingList)
        }
    }

    /**
     * True when some loaded candidate has platform id 4; other platforms and unloaded candidates
     * are not checked.
     */
    override fun isExpired(): Boolean {
        synchronized(loadedAds) {
            if (loadedAds.size > 0) {
                for (i in loadedAds.indices) {
                    val candidate = loadedAds[i]
                    if (candidate.view.isLoadAdSuccess && candidate.info.getPlatformId() == 4) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * True as soon as one candidate has loaded successfully; pending candidates do not count.
     */
    override fun isLoading(): Boolean {
        synchronized(loadedAds) {
            if (loadedAds.size > 0) {
                for (i in loadedAds.indices) {
                    val candidate = loadedAds[i]
                    if (candidate.view.isLoadAdSuccess) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Returns the real eCPM of whatever entry heads waitingInfos, otherwise the fallback's,
     * otherwise 0.0.
     */
    fun getTopEcpm(fallback: AdDataInfo?): Double {
        if (waitingInfos.isNotEmpty()) {
            return waitingInfos[0].getRealEcpm()
        }
        return fallback?.getRealEcpm() ?: 0.0
    }

    /**
     * Handles every single load result under the loadedAds lock, so the next load in the queue
     * also starts under that lock. A success ends the queue. A failure removes the info and either
     * ends the queue or starts the new head. A failure for an info already in neither list changes
     * nothing.
     */
    fun onLoadResult(
        context: Context,
        info: AdDataInfo,
        source: T?,
        queue: MutableList<AdDataInfo>,
        success: Boolean,
        fromBid: Boolean,
        fromMapping: Boolean,
        errorCode: Int
    ) {
        synchronized(loadedAds) {
            try {
                handleLoadResult(context, info, source, success)

                if (success) {
                    if (fromMapping) {
                        // Starts at 1 because entry 0 is the ad that just loaded (loadInfos always
                        // loads queue[0]); the other bidding entries in the queue report a loss to
                        // their trackers.
                        for (i in 1 until queue.size) {
                            val item = queue[i]
                            if (item != null) {
                                val bidInfo = item.getBidInfo()
                                if (bidInfo != null) {
                                    val networkBidInfo = bidInfo.tracker
                                    if (networkBidInfo != null) {
                                        getTopEcpm(item)
                                        networkBidInfo.reportLoss(item)
                                    }
                                }
                            }
                        }
                    }
                    // One success ends this queue; its remaining entries are not loaded this
                    // round.
                    loadLatch!!.countDown()
                } else {
                    // Requiring the info to still be present means a second failure callback for
                    // the same ad cannot move the queue on twice.
                    if (waitingInfos.contains(info) || queue.contains(info)) {
                        synchronized(waitingInfos) {
                            waitingInfos.remove(info)
                        }
                        queue.remove(info)

                        // Only code -1014 is kept for retry; loadWaitingAds merges such infos back
                        // into waitingInfos next round.
                        if (errorCode == -1014 && !retryInfos.contains(info)) {
                            retryInfos.add(info)
                        }

                        // An emptied queue counts down its latch slot; otherwise the new head is
                        // loaded, and its forwarder calls back here in turn.
                        if (queue.isEmpty()) {
                            loadLatch!!.countDown()
                        } else {
                            loadInfos(context, queue, fromBid, fromMapping)
                        }
                    }
                }
            } catch (error: Exception) {
                // Any exception still counts down, so the thread waiting on the latch is released.
                loadLatch!!.countDown()
            }
        }
    }

    /**
     * Records a success or logs a failure, prunes candidates that can no longer show, then shows a
     * candidate after a success. It is called from onLoadResult with the loadedAds lock held, and
     * the pruning below depends on that lock.
     */
    fun handleLoadResult(
        context: Context,
        info: AdDataInfo,
        source: T?,
        success: Boolean
    ) {
        if (success) {
            // On success the source is the forwarder's own candidate (see onAdDestroyed); only
            // failures pass null.
            source!!.weightEcpm = info.getWeightEcpm()
            loadedAds.add(source)

            OutlineUtil.getString(DecodeUtils.a(""))
                .append(info.getInstanceId()).append(DecodeUtils.a(""))
                .append(placementId).append(DecodeUtils.a(""))
            AnalyticsManager.reportStartup()

            DecodeUtils.a("")
            info.getRealEcpm()
            AnalyticsManager.reportStartup()

            // loadedOnce lasts across rounds, while hasLoaded covers only this round.
            loadedOnce = true
            hasLoaded = true
            // Only the round's first success is recorded; later successes leave firstInfo and
            // firstLoadTime unchanged.
            if (firstInfo == null) {
                firstInfo = info
                firstLoadTime = System.currentTimeMillis()
            }
        } else {
            OutlineUtil.getString(DecodeUtils.a(""))
                .append(info.getInstanceId()).append(DecodeUtils.a(""))
                .append(placementId).append(DecodeUtils.a(""))
            AnalyticsManager.reportStartup()
        }

        // Every candidate is checked, old and new alike, against its platform's current readiness.
        val iterator = loadedAds.iterator()
        while (iterator.hasNext()) {
            val candidate = iterator.next()
            if (candidate != null) {
                val remove = if (candidate.view.isAdNotLoad()) {
                    true
                } else {
                    val banner = AdPreloader.getInstance().getBanner(candidate.info.getPlatformId())
                    // A candidate is kept only when its platform banner is loaded and it is not
                    // marked as failed; otherwise it is removed and logged with its instance id.
                    val bannerReady = if (banner.isLoaded()) !candidate.view.isAdLoadFailed() else false
                    !bannerReady
                }
                if (remove) {
                    iterator.remove()
                    val cleanupLog =
                        OutlineUtil.getString(DecodeUtils.a("")).append(
                            placementId
                        )
                    cleanupLog.append(" | InstanceId = ").append(candidate.info.getInstanceId())
                    AnalyticsManager.reportStartup()
                }
            }
        }

        if (success && loadedAds.size > 0) {
            // Shows the last element, which is the candidate just added unless pruning removed it,
            // in which case the previous last one is shown.
            showAd(context, loadedAds[loadedAds.size - 1].view)
        }
    }

    /**
     * Reuses the current waiting list: merges in retry infos, re-sorts, then asks AdListHelper to
     * filter and request bids, with FetchCallback continuing the round.
     */
    fun loadWaitingAds(context: Context, controllerData: ControllerData) {
        // Adds each retry info once, re-sorts with AdInfoComparator so retries take their ranked
        // place, and empties retryInfos.
        if (retryInfos.isNotEmpty()) {
            synchronized(waitingInfos) {
                for (info in retryInfos) {
                    if (!waitingInfos.contains(info)) {
                        waitingInfos.add(info)
                    }
                }
                waitingInfos.sortWith(AdInfoComparator())
            }
            retryInfos.clear()
        }

        AdListHelper.filterAndRequestBids(
            context,
            controllerData,
            waitingInfos,
            FetchCallback(context, controllerData)
        )
    }

    /**
     * Starts loading queue[0]. Every path either creates a candidate whose forwarder later calls
     * onLoadResult, or counts down loadLatch once to end the queue.
     */
    fun loadInfos(
        context: Context,
        queue: MutableList<AdDataInfo>?,
        fromBid: Boolean,
        fromMapping: Boolean
    ) {
        // An empty or missing queue, or a loader stopped by release, ends this queue.
        if (queue == null || queue.isEmpty() || !started) {
            loadLatch!!.countDown()
            return
        }

        val info = queue[0]
        if (fromBid) {
            var shouldSkip = false

            // A null head in a bidding queue ends the queue instead of loading.
            if (info == null) {
                shouldSkip = true
            } else {
                if ((flags shr 1) and 1 == 1) {
                    synchronized(loadedAds) {
                        if (loadedAds.size >= 2) {
                            val iterator = loadedAds.iterator()
                            var higherCount = 0
                            while (iterator.hasNext()) {
                                if (info.getWeightEcpm() <= iterator.next().getEcpm()) {
                                    higherCount++
                                    continue
                                }
                                if (higherCount > 1) {
                                    break
                                }
                            }
                        }
                    }
                }
            }

            if (shouldSkip) {
                loadLatch!!.countDown()
                return
            }
        }

        // A bidding entry whose bid id equals the DecodeUtils.a string ends the queue without
        // loading.
        if (info.getBidInfo() != null &&
            info.getBidInfo().bidId != null &&
            info.getBidInfo().bidId == DecodeUtils.a("")
        ) {
            loadLatch!!.countDown()
            return
        }

        // Platform 20 gets a floor from the loaded eCPMs: the second highest when two or more
        // candidates exist, else the highest, else 0.0. For loaded 5.0, 1.0 and 3.0 the floor is
        // 3.0. The sort also reorders loadedAds, which later reads take by position.
        if (info.getPlatformId() == 20) {
            synchronized(loadedAds) {
                loadedAds.sortWith(EcpmDescComparator())
                info.setCpmValueForFloor(
                    if (loadedAds.size > 1) loadedAds[1].getEcpm()
                    else if (loadedAds.size > 0) loadedAds[0].getEcpm()
                    else 0.0
                )
            }
        }

        OutlineUtil.appendAndReport(
            OutlineUtil.getString(DecodeUtils.a(""))
                .append(info.getInstanceId()).append(DecodeUtils.a("")),
            placementId,
            logTag
        )

        // A new candidate is made for every attempt, including retries of the same info.
        val source = createSource(strategyId, country, placementId, info, null)
        // The forwarder keeps this queue and info, so the load's result callbacks continue the
        // same queue.
        source.listener = ShowCallbackForwarder(context, source as T, queue, fromBid, fromMapping, info)
        source.load(context)
    }

    /**
     * Ends a round: success decides whether the listener is told, and hasAds decides whether the
     * last loaded candidate is shown. The call reportResult makes after a successful round gives
     * onAdStatusChanged for the last candidate and no showAd, because handleLoadResult already
     * showed it.
     */
    fun finishRound(context: Context, success: Boolean, hasAds: Boolean) {
        OutlineUtil.appendString(DecodeUtils.a(""), placementId.orEmpty(), logTag)
        AnalyticsManager.reportEvent()

        // hasAds marks a round that ended early on existing coverage, so the candidates already
        // loaded count even though hasLoaded was reset.
        val useLoaded = hasLoaded || hasAds
        var bestAd: T? = null
        if (useLoaded) {
            synchronized(loadedAds) {
                val size = loadedAds.size
                if (size > 0) {
                    // The winner is the last element, not the best by eCPM.
                    bestAd = loadedAds[size - 1]
                }
            }
        }

        // Cleared before any callback, so a show started from the listener or onAllFailed can
        // claim a new round.
        loading.set(false)
        var listener: AdShowCallback? = null
        // Failure endings (success false) skip the listener and only call onAllFailed.
        if (success) {
            listener = getListener()
        }

        if (useLoaded) {
            val winner = bestAd
            if (winner != null) {
                if (listener != null) {
                    listener.onAdStatusChanged(
                        adType,
                        placementId,
                        winner.info,
                        winner.view
                    )
                }
                // Only the early-coverage ending shows here; after normal loading,
                // handleLoadResult has already called showAd.
                if (hasAds) {
                    showAd(context, winner.view)
                }
            } else {
                if (listener != null) {
                    listener.onAdNotified(adType, placementId)
                }
                onAllFailed(context)
            }
        } else {
            if (listener != null) {
                listener.onAdNotified(adType, placementId)
            }
            onAllFailed(context)
        }

        // The refresh loop: while started, any pending refresh is paused and replaced by a show 30
        // seconds from now.
        if (started) {
            val task = refreshTask
            if (task != null) {
                AdExecutors.pause(task)
            }
            refreshTask = AdExecutors.runBackgroundDelayed(Runnable {
                show(context)
            }, 30L, TimeUnit.SECONDS)
        }

        // firstInfo is kept until the next round resets it in show.
        firstLoadTime = 0L
    }

    /**
     * Decides whether show should fetch a fresh ad list (true) or reuse waitingInfos. Any one of
     * these is enough: nothing waiting and nothing to retry, flags bit 0 set, last request older
     * than timeoutMillis, a changed sequence index, no loaded candidates, or changed instance ids.
     */
    fun shouldReload(controllerData: ControllerData): Boolean {
        var waitingEmpty = waitingInfos.isEmpty()
        if (waitingEmpty && retryInfos.isEmpty()) {
            waitingEmpty = true
        } else {
            waitingEmpty = false
        }

        // Bit 0 forces a fresh list every round; for example flags 3 does this.
        if (flags and 1 == 1) {
            waitingEmpty = true
        }

        // With the default 1080000 ms, a list requested more than 18 minutes ago is replaced.
        if (System.currentTimeMillis() - lastRequestTime > timeoutMillis) {
            waitingEmpty = true
        }

        // Clears the shared flag after reading it, so it triggers only one reload until it is set
        // again.
        if (AdSequenceHelper.indexChanged) {
            AdSequenceHelper.indexChanged = false
            waitingEmpty = true
        }

        // With no candidates loaded, the list is always refetched.
        if (loadedAds.size == 0) {
            waitingEmpty = true
        }

        val oldInstanceIds = instanceIds
        // A changed instance id string is stored (or the DecodeUtils.a string when the new one is
        // null) and returns true at once; while instanceIds is null, no comparison is made.
        if (oldInstanceIds != null && !oldInstanceIds.equals(controllerData.getInstanceIds())) {
            val newInstanceIds = controllerData.getInstanceIds()
            if (newInstanceIds == null) {
                instanceIds = DecodeUtils.a("")
            } else {
                instanceIds = newInstanceIds
            }
            return true
        }

        return waitingEmpty
    }

    /**
     * Returns true when the loaded candidates cover enough that no further loading is needed. The
     * cases are: the two top-ranked waiting ads are both loaded (flags bit 1), two loaded
     * candidates share a platform key, a waiting ad is on platform 10, 24, 12, 22 or 7 while
     * anything is loaded, or the loaded keys cover all of platformSet with at least two platforms.
     */
    fun hasEnoughPlatforms(): Boolean {
        val seen = ArraySet<Int>()
        synchronized(loadedAds) {
            // The check needs bit 1 and at least two entries each way; it sorts waitingInfos by
            // AdInfoComparator so indices 0 and 1 are the two top-ranked entries.
            if (((flags shr 1) and 1) == 1 && loadedAds.size >= 2 && waitingInfos.size >= 2) {
                waitingInfos.sortWith(AdInfoComparator())
                var hasFirst = false
                var hasSecond = false

                for (candidate in loadedAds) {
                    val loadedInfo = candidate.info
                    if (waitingInfos[0].getAdId() != null &&
                        waitingInfos[0].getAdId() == loadedInfo.getAdId()
                    ) {
                        // A second match on the top ad id also counts: loaded ids [A, A] with
                        // waiting [A, B] returns true.
                        if (hasFirst) {
                            hasSecond = true
                        }
                        hasFirst = true
                    }

                    if (waitingInfos[1].getAdId() != null &&
                        waitingInfos[1].getAdId() == loadedInfo.getAdId()
                    ) {
                        hasSecond = true
                    }

                    if (hasFirst && hasSecond) {
                        return true
                    }
                }
            }

            // Maps loaded candidates to platform keys with the same rules as groupByPlatform; the
            // first repeated key returns true, for example two loaded candidates on platform 7.
            for (candidate in loadedAds) {
                val info = candidate.info
                var platformId = info.getPlatformId()
                if ((flags shr 2 and 1) == 1 && platformId == 4) {
                    if (info.getAdExtraPlatformInfo() != null) {
                        platformId = info.getAdExtraPlatformInfo().platformId
                    }
                }

                if (info.getBidInfo() != null && info.getBidType() != 0) {
                    platformId = 1001
                }

                if (seen.contains(platformId)) {
                    DecodeUtils.a("")
                    AnalyticsManager.reportStartup()
                    return true
                }

                seen.add(platformId)
            }

            // One loaded candidate is enough when any waiting ad is on one of the listed
            // platforms.
            if (waitingInfos.isNotEmpty()) {
                for (info in waitingInfos) {
                    if (info != null) {
                        val platformId = info.getPlatformId()
                        if ((platformId == 10 || platformId == 24 || platformId == 12 ||
                                platformId == 22 || platformId == 7) && loadedAds.size >= 1
                        ) {
                            return true
                        }
                    }
                }
            }
        }

        val platformCount = platformSet.size
        // With platformSet {3, 7} and loaded keys {3, 7}, 2 >= 2 gives true; with platformSet {3}
        // a loaded key 3 gives false, because at least two platforms are required.
        if (seen.size >= platformCount && platformCount >= 2) {
            DecodeUtils.a("")
            DecodeUtils.a("")
            AnalyticsManager.reportStartup()
            return true
        }

        DecodeUtils.a("")
        DecodeUtils.a("")
        AnalyticsManager.reportStartup()
        return false
    }

    /**
     * Loads the bidding queue and every platform group side by side, blocks until each has ended,
     * then either reports or asks for bids again when coverage is still short. ResultCallback
     * continues that second path.
     */
    fun loadAll(context: Context, controllerData: ControllerData) {
        // Sets the reload age shouldReload uses: 420000 ms when getCloudSmithEnable() is 1,
        // otherwise 1080000 ms.
        if (controllerData.getCloudSmithEnable() == 1) {
            timeoutMillis = 420000L
        } else {
            timeoutMillis = 1080000L
        }

        lastRequestTime = System.currentTimeMillis()
        // One latch slot per platform group plus one for the bidding queue; three groups give a
        // count of 4, and each queue counts down once when it succeeds or runs out.
        val phaseCount = platformGroups.size + 1
        if (phaseCount > 0) {
            loadLatch = CountDownLatch(phaseCount)

            OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)

            if (!bidInfos.isEmpty() && started) {
                AdListHelper.filterAndRequestBids(
                    context,
                    controllerData,
                    bidInfos,
                    object : AdListHelper.AdListCallback {
                        override fun onResult(result: List<AdDataInfo>) {
                            // If bidInfos is empty by the time the bid request returns, its slot
                            // is counted down directly.
                            if (bidInfos.isEmpty()) {
                                loadLatch!!.countDown()
                            } else {
                                loadInfos(context, bidInfos, true, true)
                            }
                        }
                    })
            } else {
                loadLatch!!.countDown()
            }

            for (group in platformGroups) {
                OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)
                // Group queues use fromBid true and fromMapping false, so a group success sends no
                // loss reports for the rest of its queue.
                loadInfos(context, group, true, false)
            }

            try {
                // Blocks the calling thread until every queue has ended; an interruption is
                // printed and the method continues.
                loadLatch!!.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        // Coverage still short: requests bids over waitingInfos again and hands off to
        // ResultCallback instead of reporting now.
        if (!hasEnoughPlatforms()) {
            OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)
            AdListHelper.filterAndRequestBids(
                context,
                controllerData,
                waitingInfos,
                ResultCallback(context)
            )
            return
        }

        OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)
        reportResult(context)
    }

    /**
     * Reports the round's outcome and ends it. When something loaded but coverage is short, it
     * first asks show for another round, which runs on the executor and starts only if loading has
     * been cleared by then.
     */
    fun reportResult(context: Context) {
        if (hasLoaded && !hasEnoughPlatforms()) {
            show(context)
        }

        if (hasLoaded) {
            val strategyId = strategyId
            val started = started
            // Analytics events are sent only when adType is 2, with the network type name and the
            // milliseconds since startTime.
            if (adType == 2) {
                val elapsed = System.currentTimeMillis() - startTime
                val eventName = OutlineUtil.appendString(DecodeUtils.a(""), strategyId)

                val props = Bundle()
                props.putString(
                    DecodeUtils.a(""),
                    NetworkUtils2.getNetworkTypeName(context)
                )
                props.putLong(DecodeUtils.a(""), elapsed)

                // The cast result is not used; it throws ClassCastException if the interface
                // object is not of that type.
                AdConfigManager.getInstance().iggAgentInterface as AstAdUtil.c
                AnalyticsLogger.logEvent(props, eventName)

                if (started) {
                    OutlineUtil.reportNetworkBundle(
                        OutlineUtil.appendString(DecodeUtils.a(""), strategyId),
                        props
                    )
                } else {
                    OutlineUtil.reportNetworkBundle(
                        OutlineUtil.appendString(DecodeUtils.a(""), strategyId),
                        props
                    )
                }
            }
        } else {
            val strategyId = strategyId
            val started = started
            if (adType == 2) {
                val elapsed = System.currentTimeMillis() - startTime
                val eventName = OutlineUtil.appendString(DecodeUtils.a(""), strategyId)

                val props = Bundle()
                props.putString(
                    DecodeUtils.a(""),
                    NetworkUtils2.getNetworkTypeName(context)
                )
                props.putLong(DecodeUtils.a(""), elapsed)

                AdConfigManager.getInstance().iggAgentInterface as AstAdUtil.c
                AnalyticsLogger.logEvent(props, eventName)

                if (started) {
                    OutlineUtil.reportNetworkBundle(
                        OutlineUtil.appendString(DecodeUtils.a(""), strategyId),
                        props
                    )
                } else {
                    OutlineUtil.reportNetworkBundle(
                        OutlineUtil.appendString(DecodeUtils.a(""), strategyId),
                        props
                    )
                }

                // Sent only while no load has ever succeeded in any round.
                if (!loadedOnce) {
                    OutlineUtil.reportNetworkBundle(
                        OutlineUtil.appendString(DecodeUtils.a(""), strategyId),
                        props
                    )
                }
            }
        }

        // While started, bidding ads that were waiting but not loaded report a loss, the full load
        // result is reported, and the round ends with listener notification. After release the
        // round ends with finishRound(false, false): no listener call, onAllFailed runs and
        // nothing is rescheduled.
        if (started) {
            if (waitingInfos.isNotEmpty()) {
                val loadedBidInfos = ArrayList<BidInfo>()
                synchronized(loadedAds) {
                    for (candidate in loadedAds) {
                        val bidInfo = candidate.info.getBidInfo()
                        if (bidInfo != null) {
                            loadedBidInfos.add(bidInfo)
                        }
                    }
                }

                for (info in waitingInfos) {
                    if (info != null) {
                        val bidInfo = info.getBidInfo()
                        // A bid counts as loaded when an equal BidInfo is found among the loaded
                        // candidates' bid infos, found with List.contains.
                        if (bidInfo != null && bidInfo.tracker != null && !loadedBidInfos.contains(bidInfo)) {
                            val notifier = bidInfo.tracker
                            getTopEcpm(info)
                            notifier.reportLoss(info)
                        }
                    }
                }
            }

            // Reports total time since startTime and the first-load delay; with startTime 1000 and
            // firstLoadTime 1400, the delay sent is 400.
            AdReporter.reportAdLoadResult(
                strategyId,
                country ?: "",
                placementId ?: "",
                requestId,
                firstInfo,
                adType,
                System.currentTimeMillis() - startTime,
                hasLoaded,
                firstLoadTime - startTime,
                extraInfo
            )
            finishRound(context, true, false)
        } else {
            finishRound(context, false, false)
        }
    }

    /**
     * Continues a round after loadWaitingAds' bid request. It numbers the waiting entries, sends
     * the request report, starts the round clock, then runs the blocking sequential load off the
     * main thread.
     */
    inner class FetchCallback(
        private val context: Context,
        private val data: ControllerData
    ) : AdListHelper.AdListCallback {
        override fun onResult(result: List<AdDataInfo>) {
            // Nothing left to load, so the round ends with success true and whatever hasLoaded
            // says.
            if (waitingInfos.isEmpty()) {
                OutlineUtil.appendAndReport(OutlineUtil.getString(DecodeUtils.a("")), placementId, logTag)
                finishRound(context, true, false)
                return
            }

            // Indexes are reassigned 0 to n-1 in the list's current order each round.
            var index = 0
            for (info in waitingInfos) {
                info.setIndex(index++)
            }

            val requestedStrategyId = strategyId
            val requestedCountry = country
            val requestedPlacementId = placementId
            val requestedAdType = data.getAdType()
            val requestedExtraInfo = extraInfo
            // The request report carries strategy, country, placement, controller ad type, extra
            // info and this loader's requestId; AdReportHelper.reportIfDue decides whether it is
            // sent.
            val report = AdRequest2()
            report.applyExtraInfo(requestedExtraInfo)
            report.requestId = requestedStrategyId
            report.sessionId = requestedCountry
            report.adId = requestedPlacementId
            report.sequence = requestedAdType
            report.requestId5 = requestId
            AdReportHelper.reportIfDue(report)

            // Set just before loading, so elapsed times in reportResult include loading but not
            // the earlier bid request.
            startTime = System.currentTimeMillis()
            val reportStrategyId = strategyId
            if (adType == 2) {
                val eventName = OutlineUtil.appendString(DecodeUtils.a(""), reportStrategyId)
                val props = Bundle()
                props.putString(
                    DecodeUtils.a(""),
                    NetworkUtils2.getNetworkTypeName(context)
                )
                AdConfigManager.getInstance().iggAgentInterface as AstAdUtil.c
                AnalyticsLogger.logEvent(props, eventName)
            }

            // loadAndAwait blocks on the latch, so a callback arriving on the main thread moves it
            // to the executor.
            if (!isMainThread()) {
                loadAndAwait(context)
            } else {
                AdExecutors.executor.execute(FetchRunnable())
            }
        }

        inner class FetchRunnable : Runnable {
            override fun run() {
                loadAndAwait(context)
            }
        }
    }

    /**
     * Continues loadAll after its second bid request: with nothing waiting it reports at once;
     * otherwise it runs one sequential pass over waitingInfos through loadAndAwait.
     */
    inner class ResultCallback(
        private val context: Context
    ) : AdListHelper.AdListCallback {
        override fun onResult(result: List<AdDataInfo>) {
            // With an empty waiting list it reports directly on the current thread, including the
            // possible show and the finishRound call.
            if (waitingInfos.isEmpty()) {
                reportResult(context)
                return
            }

            // The same off-main-thread rule as FetchCallback, because loadAndAwait blocks.
            if (!isMainThread()) {
                loadAndAwait(context)
            } else {
                AdExecutors.executor.execute(ResultRunnable())
            }
        }

        inner class ResultRunnable : Runnable {
            override fun run() {
                loadAndAwait(context)
            }
        }

    }

    /**
     * Listener for one candidate's load. It forwards display events to getListener() under the
     * callback names used there, and turns onAdDestroyed and onAdTimeout into a success or failure
     * for the queue it was created for.
     */
    inner class ShowCallbackForwarder(
        val context: Context,
        val ad: T,
        val infos: MutableList<AdDataInfo>,
        val preferBid: Boolean,
        val exclusive: Boolean,
        val info: AdDataInfo
    ) : AdShowListener {
        override fun onAdShown(errorCode: Int, adInfo: AdDataInfo, view: ShowAdView) {
            // The listener is looked up again on every event, so a different listener returned
            // later gets the later events; null means the event is dropped.
            val callback = getListener()
            if (callback != null) {
                callback.onAdDisplayed(errorCode, adInfo, view)
            }
        }

        override fun onBidResult(action: AdConfig, adInfo: AdDataInfo, view: ShowAdView) {
            val callback = getListener()
            if (callback != null) {
                callback.onAdRevenue(action, adInfo, view)
            }
        }

        override fun onAdError(
            errorCode: Int,
            adInfo: AdDataInfo,
            view: ShowAdView,
            code: Int,
            isLoading: Int,
            message: String?
        ) {
            val callback = getListener()
            if (callback != null) {
                callback.onAdFailed(errorCode, adInfo, view, code, isLoading, message)
            }
        }

        override fun onAdClosed(errorCode: Int, adInfo: AdDataInfo, view: ShowAdView) {
            val callback = getListener()
            if (callback != null) {
                callback.onAdHidden(errorCode, adInfo, view)
            }
        }

        /**
         * For a bidding ad, the tracker gets reportNotice before the event is forwarded as
         * onAdLoaded; the real eCPM value read here is not used.
         */
        override fun onAdRewarded(errorCode: Int, adInfo: AdDataInfo?, view: ShowAdView) {
            if (adInfo != null) {
                val bidInfo = adInfo.getBidInfo()
                if (bidInfo != null) {
                    val networkBidInfo = bidInfo.tracker
                    if (networkBidInfo != null) {
                        adInfo.getRealEcpm()
                        networkBidInfo.reportNotice(adInfo)
                    }
                }
            }

            val callback = getListener()
            if (callback != null) {
                callback.onAdLoaded(errorCode, adInfo, view)
            }
        }

        override fun onAdClicked(errorCode: Int, adInfo: AdDataInfo, view: ShowAdView) {
            val callback = getListener()
            if (callback != null) {
                callback.onAdClicked(errorCode, adInfo, view)
            }
        }

        override fun onAdImpression(adInfo: AdDataInfo, view: ShowAdView) {
            val callback = getListener()
            if (callback != null) {
                callback.onAdCached(adInfo, view)
            }
        }

        /**
         * Failure path for this candidate's load; the queue moves on through onLoadResult with a
         * null source.
         */
        override fun onAdTimeout(timeoutCode: Int) {
            val bidInfo = info.getBidInfo()
            if (bidInfo != null) {
                val networkBidInfo = bidInfo.tracker
                // Code -1014 skips the loss report, because onLoadResult keeps that info for a
                // retry next round.
                if (networkBidInfo != null && timeoutCode != -1014) {
                    getTopEcpm(info)
                    networkBidInfo.reportLoss(info)
                }
            }

            onLoadResult(context, info, null, infos, false, preferBid, exclusive, timeoutCode)
        }

        override fun onAdPreloaded(
            errorCode: Int,
            adInfo: AdDataInfo,
            code: AdError2,
            isLoading: Int
        ) {
            val callback = getListener()
            if (callback != null) {
                callback.onAdRewarded(errorCode, adInfo, code, isLoading)
            }
        }

        override fun onAdDestroyed(adInfo: AdDataInfo) {
            // Success path: passes this forwarder's own candidate as the source, so
            // handleLoadResult has a non-null source to store, with error code 0.
            onLoadResult(context, adInfo, ad, infos, true, preferBid, exclusive, 0)
        }
    }

    /**
     * Orders candidates by eCPM from highest to lowest, treating a null candidate as 0.0.
     */
    class EcpmDescComparator : Comparator<AdCandidate<*>?> {
        override fun compare(o1: AdCandidate<*>?, o2: AdCandidate<*>?): Int {
            val leftEcpm = o1?.getEcpm() ?: 0.0
            val rightEcpm = o2?.getEcpm() ?: 0.0
            val diff = rightEcpm - leftEcpm
            // Returns the sign instead of converting the difference to Int, so small gaps such as
            // 0.3 still order; for 2.0 against 5.0 the difference 3.0 gives 1, putting 5.0 first.
            return if (diff > 0.0) 1 else if (diff < 0.0) -1 else 0
        }
    }
}
