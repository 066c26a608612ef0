/*
 * Splits ad placements by bid type and runs two bidding paths that report only through the
 * callback. For bid type 1, a new thread builds a JSON body from per-platform bid tokens and
 * device details and posts it to the primary config's base URL. It then turns the parsed response
 * into a LongSparseArray of BidInfo keyed by instance id. Bid type 2 is handed to an AdDispatcher
 * on a shared executor. The RequestBodyLogger singleton doubles as a lock-guarded cache of device
 * values, each filled on first successful lookup.
 */
package app.ads.bidding

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.LongSparseArray
import app.ads2.AdInitializer
import app.component.ComponentCache
import app.context.AppContextHolder
import app.dialogs.AnalyticsManager
import app.net.RequestFactory
import app.net.network.NetworkUtils2
import app.version.VersionInfo
import ads.dispatch.AdDispatcher
import app.bid.BidRecord
import ads.report2.AdReportHelper
import net.rentarex.body.RequestBodyLogger
import executors.AdExecutors
import sdkbid.BidSingleton
import http.HttpClientProvider
import bidcallback.BidResultCallback
import bid.BidInfo
import app.config.BidTracker
import com.adsdk.base.main.ad.common.GsonUtil
import com.adsdk.base.main.ad.data.AdDataInfo
import com.adsdk.base.main.bid.bean.BidResponse
import com.adsdk.core.common.adk.BaseAdUtilsExt
import com.adsdk.core.common.adk.common.LibCheckUtils
import com.obdezo.studio.encode_lib.DecodeUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody

object BidRequestSender {

    /**
     * Bids whose type is neither 1 nor 2 are dropped. If nothing is left, onResult gets an empty
     * array on the caller's thread and neither per-type callback runs.
     */
    @JvmStatic
    fun requestBids(context: Context, sessionId: String?, bidInfos: List<AdDataInfo>, callback: BidResultCallback) {
        // Device lookups use the holder's application context; the passed context goes only to
        // AdDispatcher.
        val appContext = AppContextHolder.Holder.instance.appContext
        val type1Bids = mutableListOf<AdDataInfo>()
        val type2Bids = mutableListOf<AdDataInfo>()
        
        for (bid in bidInfos) {
            when (bid.getBidType()) {
                1 -> type1Bids.add(bid)
                2 -> type2Bids.add(bid)
            }
        }

        // If no bids, return empty result immediately
        if (type1Bids.isEmpty() && type2Bids.isEmpty()) {
            callback.onResult(LongSparseArray())
            return
        }

        // Both flags are set before any thread or executor task starts, so they are already in
        // place when a per-type result arrives.
        callback.hasType1Bids.set(type1Bids.isNotEmpty())
        callback.hasType2Bids.set(type2Bids.isNotEmpty())

        // TYPE=1
        if (type1Bids.isNotEmpty()) {
            // The sink only carries the callback into the worker thread, which reports through it.
            val sink = BidSink(callback)
            // A null or empty session id skips the network path: onType1Result(null) is delivered
            // synchronously on the caller's thread.
            if (TextUtils.isEmpty(sessionId) || type1Bids.isEmpty()) {
                callback.onType1Result(null)
            } else Thread {
                val logger = RequestBodyLogger.instance
                var id = ""
                // Only the first type-1 bid's extra info is attached to the BidRecord reported at
                // the end.
                val sInfo = if (type1Bids.size > 0) type1Bids[0] else null
                val extraInfo = sInfo?.getAdExtraInfo()

                if (type1Bids.isNotEmpty()) {
                    val types = JsonArray()
                    // Set to 1 if any bid has platform id 12; while it stays 0 in a debug build,
                    // an extra flag property is added to the device object.
                    var isContainsType3 = 0
                    for (bid in type1Bids) {
                        if (bid.getBidType() == 1) {
                            if (bid.getPlatformId() == 12) {
                                isContainsType3 = 1
                            }
                            // Locking on the component serialises token fetches across concurrent
                            // calls that get the same instance.
                            val component = ComponentCache.getOrCreate(bid.getPlatformId())
                            if (component != null) {
                                var token: String? = null
                                synchronized(component) {
                                    try {
                                        token = component.fetchBidToken()
                                    } catch (e: Exception) {
                                        // failures are ignored
                                    }
                                }
                                // A bid is left out of the request when its platform has no
                                // component, or when the token fetch throws or returns empty.
                                if (TextUtils.isEmpty(token)) {
                                    continue
                                }
                                val jsonObject = JsonObject()
                                jsonObject.addProperty(DecodeUtils.a(""), token)
                                jsonObject.addProperty(DecodeUtils.a(""), bid.getInstanceId())
                                jsonObject.addProperty(DecodeUtils.a(""), sessionId)
                                // Size by ad type: 1 gives 320x50, 3 gives 1200x627, 8 gives
                                // 300x250, and any other type gives 768x1024. For example, an ad
                                // type of 5 is sent as 768x1024.
                                val type = bid.getAdType()
                                if (type == 1) {
                                    jsonObject.addProperty(DecodeUtils.a(""), 320)
                                    jsonObject.addProperty(DecodeUtils.a(""), 50)
                                } else if (type == 3) {
                                    jsonObject.addProperty(DecodeUtils.a(""), 1200)
                                    jsonObject.addProperty(DecodeUtils.a(""), 627)
                                } else if (type != 8) {
                                    jsonObject.addProperty(DecodeUtils.a(""), 768)
                                    jsonObject.addProperty(DecodeUtils.a(""), 1024)
                                } else {
                                    jsonObject.addProperty(DecodeUtils.a(""), 300)
                                    jsonObject.addProperty(DecodeUtils.a(""), 250)
                                }
                                types.add(jsonObject)
                            }
                        }
                    }
                    if (types.size() > 0) {
                        val jsonObject = JsonObject()
                        BaseAdUtilsExt.getInstance().javaClass
                        if (LibCheckUtils.isDebug && isContainsType3 == 0) {
                            jsonObject.addProperty(DecodeUtils.a(""), 1)
                        }
                        val adIdKey = DecodeUtils.a("")
                        // The advertising id is looked up only while logger.logTag is empty. On
                        // success it is cached there, while any error is printed and leaves the
                        // cache empty, so the next call tries again. The lookup blocks, which is
                        // why it runs on this worker thread.
                        val advertisingId = synchronized(logger) {
                            if (TextUtils.isEmpty(logger.logTag)) {
                                try {
                                    try {
                                        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                                        if (advertisingIdInfo != null) {
                                            logger.logTag = advertisingIdInfo.getId()
                                        }
                                    } catch (e2: GooglePlayServicesNotAvailableException) {
                                        e2.printStackTrace()
                                    } catch (e2: GooglePlayServicesRepairableException) {
                                        e2.printStackTrace()
                                    }
                                } catch (e3: IOException) {
                                    e3.printStackTrace()
                                } catch (e2: Throwable) {
                                    e2.printStackTrace()
                                }
                            }
                            logger.logTag
                        }
                        jsonObject.addProperty(adIdKey, advertisingId)
                        jsonObject.addProperty(DecodeUtils.a(""), Build.BRAND)
                        jsonObject.addProperty(DecodeUtils.a(""), Build.MODEL)
                        val widthKey = DecodeUtils.a("")
                        // A width of zero or less counts as not cached, so LibCheckUtils is asked
                        // again until it returns a positive value.
                        val screenWidth = synchronized(logger) {
                            if (logger.timeoutMs <= 0) {
                                logger.timeoutMs = LibCheckUtils.getScreenWidth()
                            }
                            logger.timeoutMs
                        }
                        jsonObject.addProperty(widthKey, screenWidth)
                        val heightKey = DecodeUtils.a("")
                        // Screen height is cached in retryCount under the same rule as width.
                        val screenHeight = synchronized(logger) {
                            if (logger.retryCount <= 0) {
                                logger.retryCount = LibCheckUtils.getScreenHeight()
                            }
                            logger.retryCount
                        }
                        jsonObject.addProperty(heightKey, screenHeight)
                        jsonObject.addProperty(DecodeUtils.a(""), VersionInfo.getVersionName(appContext))
                        jsonObject.addProperty(DecodeUtils.a(""), Build.VERSION.RELEASE)
                        val packageKey = DecodeUtils.a("")
                        // The package name, operator name and operator code are cached in host,
                        // path and userAgent respectively. Each is refetched only while empty, so
                        // a device with no network operator queries TelephonyManager on every
                        // request.
                        val packageName = synchronized(logger) {
                            if (TextUtils.isEmpty(logger.host)) {
                                logger.host = appContext.getPackageName()
                            }
                            logger.host
                        }
                        jsonObject.addProperty(packageKey, packageName)
                        val operatorNameKey = DecodeUtils.a("")
                        val operatorName = synchronized(logger) {
                            if (TextUtils.isEmpty(logger.path)) {
                                logger.path = (appContext.getSystemService("phone") as TelephonyManager).getNetworkOperatorName()
                            }
                            logger.path
                        }
                        jsonObject.addProperty(operatorNameKey, operatorName)
                        val operatorKey = DecodeUtils.a("")
                        val operator = synchronized(logger) {
                            if (TextUtils.isEmpty(logger.userAgent)) {
                                logger.userAgent = (appContext.getSystemService("phone") as TelephonyManager).getNetworkOperator()
                            }
                            logger.userAgent
                        }
                        jsonObject.addProperty(operatorKey, operator)
                        val networkType = NetworkUtils2.getNetworkType(appContext)
                        if (networkType == 0) {
                            throw NullPointerException()
                        }
                        // Network types 1 to 6 each select their own name and any other value
                        // takes the else branch; for example, type 3 hits the case for 2.
                        val networkName = when (networkType - 1) {
                            0 -> DecodeUtils.a("")
                            1 -> DecodeUtils.a("")
                            2 -> DecodeUtils.a("")
                            3 -> DecodeUtils.a("")
                            4 -> DecodeUtils.a("")
                            5 -> DecodeUtils.a("")
                            else -> DecodeUtils.a("")
                        }
                        jsonObject.addProperty(DecodeUtils.a(""), networkName)
                        jsonObject.addProperty(DecodeUtils.a(""), 0)
                        // The final body has two members: the device object and the per-bid array.
                        // Its string form is kept in id, which is also logged as the record's
                        // adUnitId.
                        val jsonObject2 = JsonObject()
                        jsonObject2.add(DecodeUtils.a(""), jsonObject)
                        jsonObject2.add(DecodeUtils.a(""), types)
                        id = jsonObject2.toString()
                    } else {
                        id = DecodeUtils.a("")
                    }
                } else {
                    id = DecodeUtils.a("")
                }
                // With an empty body, no HTTP call is made; the attempt is reported and the
                // callback receives null rather than an empty array.
                if (TextUtils.isEmpty(id)) {
                    DecodeUtils.a("")
                    AnalyticsManager.reportEvent()
                    sink?.callback?.onType1Result(null)
                    return@Thread
                }
                var parseFrom: BidResponse? = null
                // Start time of the request phase; the elapsed milliseconds are stored in the
                // record's lastUpdateTime.
                val hasBaseUrlChecked = System.currentTimeMillis()
                try {
                    DecodeUtils.a("")
                    AnalyticsManager.reportEvent()
                    // Without a primary config no request is sent: parseFrom stays null, and an
                    // empty array is still reported and delivered below.
                    val originBaseUrl = AdInitializer.instance.primaryConfig
                    if (originBaseUrl != null) {
                        val originBuilder = RequestFactory.buildRequest(appContext, originBaseUrl, originBaseUrl.baseUrl + DecodeUtils.a(""))
                        // The media type is parsed once and then reused from HttpClientProvider by
                        // later calls.
                        if (HttpClientProvider.mediaType == null) {
                            HttpClientProvider.mediaType = MediaType.parse(DecodeUtils.a(""))
                        }
                        val originRequestBody = RequestBody.create(HttpClientProvider.mediaType, id)
                        originBuilder.method(DecodeUtils.a(""), originRequestBody)
                        val originRequest = originBuilder.build()
                        // This is a blocking call on the worker thread, made through the Firebase
                        // Performance wrapper so it is traced. The body is logged only after the
                        // call returns.
                        val originResponse = FirebasePerfOkHttpClient.execute(HttpClientProvider.client().newCall(originRequest))
                        RequestBodyLogger.logRequestBody(originRequestBody, originRequest, originRequest.headers())
                        if (originResponse.body() != null) {
                            val originJson = originResponse.body().string()
                            DecodeUtils.a("")
                            AnalyticsManager.reportEvent()
                            // A malformed response makes Gson throw, which lands in the catch
                            // block below and yields an empty result.
                            parseFrom = GsonUtil.getGson().fromJson(originJson, BidResponse::class.java)
                        }
                    }
                    DecodeUtils.a("")
                    AnalyticsManager.reportEvent()
                    if (sink != null) {
                        val bidLongSparseArray = LongSparseArray<BidInfo>()
                        // Each result with non-null data and bid becomes BidInfo(price, currency,
                        // payload, tracker) under its instance id. A later result with the same
                        // instance id overwrites an earlier one; results without data or bid are
                        // skipped.
                        if (parseFrom != null && parseFrom.getData() != null && parseFrom.getData().getResults() != null) {
                            for (result in parseFrom.getData().getResults()) {
                                if (result.getData() != null) {
                                    val data = result.getData()
                                    if (data == null) {
                                        continue
                                    }
                                    val cur = data.getCur()
                                    if (data.getBid() == null) {
                                        continue
                                    }
                                    val bid = data.getBid()
                                    bidLongSparseArray.put(
                                        result.getInstanceId(),
                                        BidInfo(bid.getPrice(), cur, bid.getPayload(), BidTracker(bid))
                                    )
                                }
                            }
                        }
                        // For example, a request started at 1000 ms and finished at 1350 ms
                        // records a cost of 350.
                        val costMs = (System.currentTimeMillis() - hasBaseUrlChecked)
                        val logMark = BidRecord()
                        logMark.applyExtraInfo(extraInfo)
                        logMark.sessionId = sessionId
                        logMark.adUnitId = id
                        logMark.bidEntries = bidLongSparseArray
                        logMark.lastUpdateTime = costMs
                        // The record is handed to AdReportHelper before the callback runs, so
                        // reporting happens even if the callback throws.
                        AdReportHelper.reportIfDue(logMark)
                        sink?.callback?.onType1Result(bidLongSparseArray)

                    }
                } catch (e: Exception) {
                    // Any exception from the request or parsing still produces a report and a
                    // non-null empty array, unlike the empty-body case, which passes null.
                    DecodeUtils.a("")
                    AnalyticsManager.reportEvent()
                    if (sink != null) {
                        val bidLongSparseArray = LongSparseArray<BidInfo>()
                        val costMs = (System.currentTimeMillis() - hasBaseUrlChecked)
                        val logMark = BidRecord()
                        logMark.applyExtraInfo(extraInfo)
                        logMark.sessionId = sessionId
                        logMark.adUnitId = id
                        logMark.bidEntries = bidLongSparseArray
                        logMark.lastUpdateTime = costMs
                        AdReportHelper.reportIfDue(logMark)
                        sink?.callback?.onType1Result(bidLongSparseArray)

                    }
                }
            }.start()
        }

        // TYPE=2
        if (type2Bids.isEmpty()) return
        // Double-checked creation under the class lock ensures that concurrent type-2 calls create
        // at most one BidSingleton.
        if (BidSingleton.instance == null) {
            synchronized(BidSingleton::class.java) {
                if (BidSingleton.instance == null) {
                    BidSingleton.instance = BidSingleton()
                }
            }
        }
        val singleton = BidSingleton.instance
        val adapter = BidCallbackAdapter(callback)
        singleton!!.javaClass
        if (type2Bids.isEmpty()) {
            callback.onType2Result(null)
            return
        }
        // The dispatcher gets its own copy of the type-2 list and runs on the shared executor,
        // reporting through the adapter that wraps the callback.
        val dispatcher = AdDispatcher(context, sessionId, ArrayList(type2Bids), adapter)
        val executor = AdExecutors.getExecutor()
        executor.execute(dispatcher)
    }

    class BidSink(internal val callback: BidResultCallback)

    class BidCallbackAdapter(@JvmField val callback: BidResultCallback)
}
