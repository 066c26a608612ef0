/*
 * Base class for one ad instance that tracks its load through the AdLoadState values NOT_LOAD,
 * LOAD_PENDING, LOAD_SUCCESS and LOAD_FAILED, and turns SDK events into listener callbacks and
 * reports. A caller sets the ad data with setData and then calls startLoadAd, which marks the load
 * pending, has the subclass start the third-party load through loadThirdAd, and schedules a
 * LoadTimeoutTask. The load ends in handleLoadAdFail or in one of the notifyAndReportLoadSuccess
 * overloads. These share the instance lock, cancel the timeout and update persisted counters. They
 * then either notify the listener or, for a success that was no longer pending, hand the ad to
 * RalsaVio. Later impression, click, dismiss, open, show-failure and revenue callbacks stamp
 * timings and forward to the same listener, and isAdExpired discards a loaded ad once
 * adExpiredTime has passed.
 */
package com.adsdk.base.main.ad.view.show;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.android.gms.ads.AdView;

import app.dialogs.AnalyticsManager;

import ad.runtime.RevenueReportTask;

import ad.state.AdLoadState;

import adevent.AdShowError;
import listener.AdShowListener;
import app.ad.placement.AdPlacementUtils;
import app.ad.report2.AdReporter;
import app.ad.request3.AdRequestPayload;
import revenue.AdRevenueTracker;
import executors.AdExecutors;
import app.ads.banner2.AdBannerRefreshEvent;
import bid.BidInfo;
import app.context.AppContextHolder;
import app.model2.AdConfig;
import ads.report2.AdReportHelper;
import ads.retry.AdRetryPolicy;
import ad.sequence.AdSequenceHelper;
import ad.frequency.AdFrequencyHelper;
import counter.AdCountKeys;
import ralsavio.RalsaVio;
import error.code.ErrorCode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告展示视图的公共基类
 */
@Keep
public abstract class ShowAdView {

    /**
     * 广告轮询策略id
     */
    public long strategyId;
    /**
     * 用户国别
     */
    public String country;
    /**
     * 所属广告位id
     */
    public String placementId;
    /**
     * 具体的某个广告
     */
    public AdDataInfo mAdDataInfo;
    /**
     * admob 的广告视图
     */
    public AdView mAdView;
    /**
     * 广告形式
     */
    public int adType;
    /**
     * 广告平台
     */
    public int platformId;
    /**
     * 广告id
     */
    public String adId;
    /**
     * 广告事件监听器
     */
    public AdShowListener mAdResultListener;
    /**
     * 父容器
     */
    public ViewGroup mViewGroup;

    /**
     * 加载超时任务的时间单位
     */
    public final TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * 广告位置id
     */
    public String positionId;
    public boolean isLarge;
    /**
     * 保证请求只上报一次
     */
    public final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    /**
     * 广告位初始展示位置
     */
    public Boolean isTop;

    /**
     * 强制过期标志
     */
    public boolean forceExpired = false;

    /**
     * 广告是否是过期的 Expired,过期的广告 true,否则 false
     */
    public boolean isAdExpired() {
        /**
         * 代表从未成功加载过
         */
        if (loadSuccessTime <= 0) {
            // loadSuccessTime is 0 before the first success and is reset to 0 by startLoadAd, so
            // an ad that was never loaded or is reloading is never reported as expired and clearAd
            // is not triggered.
            return false;
        }
        /**
         * 成功加载过才计算是否过期
         */
        boolean isExpired = forceExpired || System.currentTimeMillis() - loadSuccessTime >= adExpiredTime;
        /**
         * 过期了，清理掉广告内存对象
         */
        if (isExpired) {
            // Asking about expiry has a side effect: an expired ad is released through clearAd
            // during the query itself. Example with the default 1,200,000 ms: an ad loaded at wall
            // time 10,000,000 and checked at 11,200,000 gives a difference equal to the limit, so
            // it is expired and cleared. forceExpired makes it expire on the next check regardless
            // of time.
            clearAd();
        }
        return isExpired;
    }

    /**
     * 上次广告成功加载的时间戳，毫秒值，默认值：0
     */
    public long loadSuccessTime = 0;
    /**
     * 广告过期时间，默认20分钟，过期过就不能展示了，可设置
     */
    public long adExpiredTime = 20 * 60 * 1000;
    /**
     * 加载广告的时间线
     */
    public long adRequestTime = 0;
    /**
     * 每次自动刷新banner的时间
     */
    public long currentRefreshBannerTime = 0;
    /**
     * 广告加载成功的时间戳，纳秒
     */
    public long loadSuccessNanoTime = 0;
    /**
     * 从加载成功到广告展示的时长，毫秒数
     */
    public long adFilledTime = 0;

    /**
     * 上次广告展示的时间戳，纳秒
     */
    public long lastImpressionTime = 0;
    /**
     * 从上次展示到被点击的时长，值为毫秒数。
     */
    public long adClickedTimes = 0;

    /**
     * 加载广告的超时任务
     */
    public RunnableScheduledFuture<?> runnableScheduledFuture;
    /**
     * uuid
     */
    public UUID randomUUID = UUID.randomUUID();

    /**
     * 广告加载状态
     */
    public AdLoadState adStatus = AdLoadState.NOT_LOAD;


    /**
     * Stores the parent container and the initial top flag. Nothing is loaded here; setData should
     * come before startLoadAd so the load has data to report.
     */
    public ShowAdView(ViewGroup viewGroup, Boolean isTop, int adType, int platformId, String adId, AdShowListener listener) {
        this.adType = adType;
        this.mViewGroup = viewGroup;
        this.isTop = isTop;
        this.platformId = platformId;
        this.adId = adId;
        this.mAdResultListener = listener;
    }

    /**
     * @param adType        广告形式
     * @param platformId    广告平台id
     * @param adId          广告id
     * @param adResultEvent 广告事件监听器
     */
    public ShowAdView(int adType, int platformId, String adId, AdShowListener adResultEvent) {
        // mViewGroup stays null with this constructor until a callback that takes a parent
        // (onAdShow, adClicked, adDismiss or adOpened3) stores one while a listener is set.
        this.adType = adType;
        this.isTop = isTop;
        this.platformId = platformId;
        this.adId = adId;
        this.mAdResultListener = adResultEvent;
    }

    /**
     * 设置广告数据，加载后要展示的广告，用户填充一些数据
     *
     * @param strategyId  广告轮询策略id
     * @param country     用户国别
     * @param placementId 所属广告位id
     * @param adDataInfo  具体的某个广告
     */
    public void setData(long strategyId, String country, String placementId, AdDataInfo adDataInfo) {
        // The request report, show counting, status reports and revenue fallback all read these
        // fields, and each of them is skipped when adDataInfo is null, so this must run before
        // startLoadAd to have any effect on the load.
        this.strategyId = strategyId;
        this.country = country;
        this.placementId = placementId;
        this.mAdDataInfo = adDataInfo;
    }


    /**
     * 是否加载成功
     */
    public boolean isLoadedSuccess() {
        return adStatus == AdLoadState.LOAD_SUCCESS;
    }

    /**
     * 是不是正在加载
     */
    public boolean isAdLoadPending() {
        return adStatus == AdLoadState.LOAD_PENDING;
    }

    /**
     * 从未加载过
     */
    public boolean isAdNotLoad() {
        return adStatus == AdLoadState.NOT_LOAD;
    }

    /**
     * 广告加载失败
     */
    public boolean isAdLoadFailed() {
        return adStatus == AdLoadState.LOAD_FAILED;
    }

    /**
     * 广告加载成功，并且没有过期
     */
    public boolean isLoadAdSuccess() {

        // Because of short-circuit evaluation, isAdExpired runs only when the state is
        // LOAD_SUCCESS, and it may clear the ad. The result is true only if the subclass also
        // reports isStartedLoadAd as false.
        return isLoadedSuccess() && !isAdExpired() && !isStartedLoadAd();
    }

    /**
     * 是否已开始加载广告
     */
    public abstract boolean isStartedLoadAd();

    /**
     * 清理掉广告内存对象
     */
    public abstract void clearAd();

    /**
     * 加载三方广告
     */
    public abstract void loadThirdAd(final Context context);

    /**
     * 开始加载广告
     */
    public void startLoadAd(Context context) {
        // Reset to 0 so that isAdExpired treats the ad as not loaded while a new load is in
        // flight.
        loadSuccessTime = 0;
        // Both timestamps use the monotonic nanoTime clock. adRequestTime later gives the load
        // duration in ms for reportAdStatus, and currentRefreshBannerTime is the baseline for the
        // first banner refresh interval.
        adRequestTime = System.nanoTime();
        currentRefreshBannerTime = System.nanoTime();
        /**
         * 设置状态为正在加载
         */
        adStatus = AdLoadState.LOAD_PENDING;
        /**
         * 无网络时直接按加载失败处理
         */
        if (!ManufacturerUtils.isNetworkAvailable()) {
            // With no network the load fails synchronously. The state is already LOAD_PENDING, so
            // handleLoadAdFail moves it to LOAD_FAILED and notifies the listener; the return skips
            // the third-party load, the request report and the timeout task.
            handleLoadAdFail(context, ErrorCode.ERROR_NO_NETWORK.code, 0, ErrorCode.ERROR_NO_NETWORK.message);
            return;
        }
        /**
         * 加载三方广告
         */
        loadThirdAd(context);
        /**
         * 加载过程中状态已改变则不再继续
         */
        if (adStatus != AdLoadState.LOAD_PENDING) {
            // loadThirdAd may finish synchronously by calling notifyAndReportLoadSuccess or
            // handleLoadAdFail. Returning here means that a load which has already ended gets no
            // request report and no 30-second LoadTimeoutTask; otherwise the timeout is scheduled
            // at the end of this method.
            return;
        }
        /**
         * 设置加载标志位
         */
        if (atomicBoolean.compareAndSet(false, true)) {
            /**
             * 上报广告请求
             */
            long nowStrategyId = strategyId;
            // The request report and the show-count increment below run only for the first
            // startLoadAd on this instance that reaches this point, because atomicBoolean is
            // switched to true once and this class never sets it back. Each field is read once
            // into a local.
            String nowCountry = country;
            String nowPlacementId = placementId;
            AdDataInfo adDataInfo = mAdDataInfo;
            UUID nowUUID = randomUUID;
            // Without ad data no request is reported, but the flag stays set, so a later call that
            // has data will not report either.
            if (adDataInfo != null) {
                AdRequestPayload payload = new AdRequestPayload();
                payload.applyExtraInfo(adDataInfo.getAdExtraInfo());
                // The payload setters receive values whose names differ from the setter names:
                // country goes into sessionId, the ad id into setPlacement, the platform id into
                // setErrorCode and the index into setMessage. Keep this mapping unchanged when
                // editing either side.
                payload.requestId = nowStrategyId;
                payload.sessionId = nowCountry;
                payload.setPlacement(adDataInfo.getAdId());
                payload.setSessionId8(nowUUID);
                payload.setTimestamp(adDataInfo.getInstanceId());
                payload.setAdUnit(nowPlacementId);
                payload.setErrorCode(adDataInfo.getPlatformId());
                payload.setMessage(String.valueOf(adDataInfo.getIndex()));
                payload.setRetryCount(adDataInfo.getControllerDataAdType());
                // reportIfDue decides whether the payload is actually sent; this method does not
                // look at the outcome.
                AdReportHelper.reportIfDue(payload);
            }

            /**
             * 增加展示次数
             */
            if (mAdDataInfo != null) {
                AppContextHolder holder = AppContextHolder.Holder.INSTANCE;
                // Both strategy modes call AdFrequencyHelper.addShowCount with the same arguments.
                // A failure is caught, so a counting error never aborts the load, and it is
                // reported with code -3004.
                if (mAdDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                    String currentPlacementId = placementId;
                    AdDataInfo currentAdDataInfo = mAdDataInfo;
                    if (currentAdDataInfo != null) {
                        try {
                            AdFrequencyHelper.addShowCount(holder.getContext(), currentPlacementId, currentAdDataInfo);
                        } catch (Throwable throwable) {
                            try {
                                AdReporter.reportException(-3004, throwable, currentPlacementId, currentAdDataInfo.getAdType(),
                                        currentAdDataInfo.getInstanceId(), currentAdDataInfo.getPlatformId());
                            } catch (Throwable reportError) {
                                // If reporting the exception itself throws, the trace is printed
                                // and the load still goes on to schedule its timeout.
                                reportError.printStackTrace();
                            }
                        }
                    }
                } else {
                    String currentPlacementId = placementId;
                    AdDataInfo currentAdDataInfo = mAdDataInfo;
                    if (currentAdDataInfo != null) {
                        try {
                            AdFrequencyHelper.addShowCount(holder.getContext(), currentPlacementId, currentAdDataInfo);
                        } catch (Throwable throwable) {
                            try {
                                AdReporter.reportException(-3004, throwable, currentPlacementId, currentAdDataInfo.getAdType(),
                                        currentAdDataInfo.getInstanceId(), currentAdDataInfo.getPlatformId());
                            } catch (Throwable reportError) {
                                reportError.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        /**
         * 启动加载超时检测
         */
        runnableScheduledFuture = AdExecutors.schedule(new LoadTimeoutTask(context, this), 30L, timeUnit);
    }


    /**
     * 广告加载失败处理方法，进行数据统计上报以及通知使用者
     *
     * @param errorCode
     * @param errorMessage
     */
    public synchronized void handleLoadAdFail(final Context context, final int errorCode, int adk_code, final String errorMessage) {

        /**
         * 上报一下加载失败
         */
        if (mAdDataInfo == null) {
            // Synchronized with both notifyAndReportLoadSuccess overloads, so a timeout firing on
            // an executor thread and a late SDK callback cannot interleave their changes to this
            // instance. AnalyticsManager.reportStartup is called whether or not ad data is
            // present.
            DecodeUtils.decode("");
            DecodeUtils.decode("");
            AnalyticsManager.reportStartup();
        } else {
            DecodeUtils.decode("");
            mAdDataInfo.getPlacementId();
            mAdDataInfo.getControllerDataAdType();
            mAdDataInfo.getInstanceId();
            mAdDataInfo.getAdId();
            mAdDataInfo.getPlatformId();
            mAdDataInfo.getAdType();
            AnalyticsManager.reportStartup();
        }

        // Only errorCode -1001 with ad data sends the status report and updates the per-instance
        // sequence and retry counters; any other code goes straight to the state change below. The
        // reported duration is (now − adRequestTime) / 1,000,000; for example, 2,500,000,000 ns
        // gives 2500 ms.
        if (errorCode == -1001 && mAdDataInfo != null) {
            /**
             * 上报加载结果
             */
            AdReporter.reportAdStatus(strategyId, country, placementId, mAdDataInfo, randomUUID, (System.nanoTime() - adRequestTime) / 1000000, getMediationAdapterClassName(), false);
            // For platformId 7 the counters are touched only when adType is 2 and adk_code is
            // 1037. Every other platform gets the same counter update for any -1001 failure.
            if (platformId == 7) {
                if (adType == 2 && adk_code == 1037) {
                    // Mixed strategy mode records the failure through
                    // AdSequenceHelper.updateCloudsmithCounters and other modes through
                    // AdPlacementUtils.restoreCachedConfigs, both passing false; a retry count of
                    // 1 follows. Nothing is recorded while the network is down, and any throwable
                    // is reported with code -3006 instead of escaping.
                    if (mAdDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                        long instanceId = mAdDataInfo.getInstanceId();
                        UUID nowUUID = randomUUID;
                        try {
                            if (ManufacturerUtils.isNetworkAvailable()) {
                                Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                                AdSequenceHelper.updateCloudsmithCounters(appContext, instanceId, nowUUID, false);
                                AdRetryPolicy.recordRetryCount(appContext, 1, instanceId);
                            }
                        } catch (Throwable throwable) {
                            AdReporter.reportException(-3006, throwable, DecodeUtils.decode(""), 0, instanceId, 0);
                        }
                    } else {
                        long instanceId = mAdDataInfo.getInstanceId();
                        UUID nowUUID = randomUUID;
                        try {
                            if (ManufacturerUtils.isNetworkAvailable()) {
                                Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                                AdPlacementUtils.restoreCachedConfigs(appContext, instanceId, nowUUID, false);
                                AdRetryPolicy.recordRetryCount(appContext, 1, instanceId);
                            }
                        } catch (Throwable throwable) {
                            AdReporter.reportException(-3006, throwable, DecodeUtils.decode(""), 0, instanceId, 0);
                        }
                    }
                }
            } else {
                // Same pair of updates as the platform-7 branch, chosen by strategy mode, but
                // without the adType and adk_code condition.
                if (mAdDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                    long instanceId = mAdDataInfo.getInstanceId();
                    UUID nowUUID = randomUUID;
                    try {
                        if (ManufacturerUtils.isNetworkAvailable()) {
                            Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                            AdSequenceHelper.updateCloudsmithCounters(appContext, instanceId, nowUUID, false);
                            AdRetryPolicy.recordRetryCount(appContext, 1, instanceId);
                        }
                    } catch (Throwable throwable) {
                        AdReporter.reportException(-3006, throwable, DecodeUtils.decode(""), 0, instanceId, 0);
                    }
                } else {
                    long instanceId = mAdDataInfo.getInstanceId();
                    UUID nowUUID = randomUUID;
                    try {
                        if (ManufacturerUtils.isNetworkAvailable()) {
                            Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                            AdPlacementUtils.restoreCachedConfigs(appContext, instanceId, nowUUID, false);
                            AdRetryPolicy.recordRetryCount(appContext, 1, instanceId);
                        }
                    } catch (Throwable throwable) {
                        AdReporter.reportException(-3006, throwable, DecodeUtils.decode(""), 0, instanceId, 0);
                    }
                }
            }
        }

        /**
         * 只有加载中的广告才切换为失败状态并通知使用者
         */
        if (adStatus == AdLoadState.LOAD_PENDING) {
            /**
             * 取消超时任务
             */
            if (runnableScheduledFuture != null) {
                // Only a pending load moves to LOAD_FAILED and reaches the listener. A timeout
                // arriving after a success, or a second failure callback, therefore produces only
                // the reports above. Cancelling the scheduled task keeps LoadTimeoutTask from
                // starting another failure for this load.
                AdExecutors.cancelTask(runnableScheduledFuture);
            }
            runnableScheduledFuture = null;
            adStatus = AdLoadState.LOAD_FAILED;
            /**
             * 广告加载失败
             */
            if (mAdResultListener != null) {
                // The listener learns of the failure through showNativeFeed and receives both
                // errorCode and adk_code.
                mAdResultListener.showNativeFeed(context, adType, platformId, adId, errorCode, adk_code, errorMessage, this);
            }
        }

    }

    /**
     * 广告成功加载的处理,上报 & 通知调用者
     */
    public synchronized void notifyAndReportLoadSuccess(Context context) {
        /**
         * 记录加载成功
         */
        DecodeUtils.decode("");
        DecodeUtils.decode("");
        // Runs whatever the current state is. It stops the scheduled LoadTimeoutTask; the state
        // becomes LOAD_SUCCESS below in every case, so a task that still runs finds nothing
        // pending and does nothing.
        AnalyticsManager.reportStartup();
        /**
         * 取消超时任务
         */
        if (runnableScheduledFuture != null) {
            AdExecutors.cancelTask(runnableScheduledFuture);
        }
        runnableScheduledFuture = null;

        // The success report carries the load duration in ms since adRequestTime. The counter
        // updates that follow are skipped entirely when there is no ad data.
        if (mAdDataInfo != null) {
            /**
             * 上报成功状态
             */
            AdReporter.reportAdStatus(strategyId, country, placementId, mAdDataInfo, randomUUID, (System.nanoTime() - adRequestTime) / 1000000, getMediationAdapterClassName(), true);

            // Mixed mode notifies AdSequenceHelper and other modes notify AdPlacementUtils, both
            // passing true for success.
            if (mAdDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                long instanceId = mAdDataInfo.getInstanceId();
                int dataPlatformId = mAdDataInfo.getPlatformId();
                int dataAdType = mAdDataInfo.getAdType();
                UUID nowUUID = randomUUID;
                try {
                    Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                    AdSequenceHelper.updateCloudsmithCounters(appContext, instanceId, nowUUID, true);
                    // 记录的时间变化后重置计数
                    String currentTime = new SimpleDateFormat(DecodeUtils.decode(""), Locale.ENGLISH)
                            .format(Calendar.getInstance().getTime());
                    // The load counter is kept per platform, ad type and instance under
                    // AdCountKeys keys. It is reset whenever the formatted current time differs
                    // from the stored one, so the date pattern sets how long a count lasts. Trace
                    // of a first success: nothing is stored, so the time is written; it then
                    // differs from the empty stored value, both counters are set to 0, and the
                    // load count becomes 1. A later success with the same formatted time takes it
                    // from 1 to 2.
                    String savedTime = ManufacturerUtils.getStringSpV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId));
                    if (TextUtils.isEmpty(savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                    }
                    if (!TextUtils.equals(currentTime, savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.extraCountKey(dataPlatformId, dataAdType, instanceId), 0);
                    }
                    int loadCount = ManufacturerUtils.getIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0).intValue() + 1;
                    ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), loadCount);
                    // Success records a retry count of 0, where failure records 1. Any throwable
                    // in this block is reported with code -3005 and does not stop the state update
                    // below.
                    AdRetryPolicy.recordRetryCount(appContext, 0, instanceId);
                } catch (Throwable throwable) {
                    AdReporter.reportException(-3005, throwable, DecodeUtils.decode(""), dataAdType, instanceId, dataPlatformId);
                }
            } else {
                // Same counter logic as the mixed-mode branch; only the AdPlacementUtils call
                // differs.
                long instanceId = mAdDataInfo.getInstanceId();
                int dataPlatformId = mAdDataInfo.getPlatformId();
                int dataAdType = mAdDataInfo.getAdType();
                UUID nowUUID = randomUUID;
                try {
                    Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                    AdPlacementUtils.restoreCachedConfigs(appContext, instanceId, nowUUID, true);
                    // 记录的时间变化后重置计数
                    String currentTime = new SimpleDateFormat(DecodeUtils.decode(""), Locale.ENGLISH)
                            .format(Calendar.getInstance().getTime());
                    String savedTime = ManufacturerUtils.getStringSpV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId));
                    if (TextUtils.isEmpty(savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                    }
                    if (!TextUtils.equals(currentTime, savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.extraCountKey(dataPlatformId, dataAdType, instanceId), 0);
                    }
                    int loadCount = ManufacturerUtils.getIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0).intValue() + 1;
                    ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), loadCount);
                    AdRetryPolicy.recordRetryCount(appContext, 0, instanceId);
                } catch (Throwable throwable) {
                    AdReporter.reportException(-3005, throwable, DecodeUtils.decode(""), dataAdType, instanceId, dataPlatformId);
                }
            }
        }

        /**
         * 加载成功
         */
        forceExpired = false;
        // forceExpired is cleared and both clocks are stamped. loadSuccessTime in wall-clock ms
        // drives isAdExpired, and loadSuccessNanoTime in monotonic ns drives adFilledTime in
        // onAdShow.
        loadSuccessTime = System.currentTimeMillis();
        loadSuccessNanoTime = System.nanoTime();

        // A pending load reports to the listener through showExpressFeed. Otherwise the success
        // came when the load was no longer waiting, for example after the 30-second timeout had
        // already set LOAD_FAILED. The ad then goes to RalsaVio through addAd instead of the
        // listener, and only when ad data exists.
        if (adStatus == AdLoadState.LOAD_PENDING) {
            // 加载中内部响应，能正确 回调加载成功
            adStatus = AdLoadState.LOAD_SUCCESS;
            if (mAdResultListener != null) {
                mAdResultListener.showExpressFeed(context, adType, platformId, adId, this);
            }
        } else {
            // 非加载中，然后内部通过三方回调加载成功，那么，加入池子
            adStatus = AdLoadState.LOAD_SUCCESS;
            if (mAdDataInfo != null) {
                RalsaVio.getInstance().addAd(strategyId, country, adType, this, mAdDataInfo);
            }
        }
    }

    /**
     * 广告成功加载的处理,带广告视图
     */
    public synchronized void notifyAndReportLoadSuccess(Context context, AdView adView) {
        // Same flow as the one-argument overload, except that the given AdView first replaces
        // mAdView; a null view keeps the previous one.
        if (adView != null) {
            mAdView = adView;
        }
        /**
         * 记录加载成功
         */
        DecodeUtils.decode("");
        DecodeUtils.decode("");
        AnalyticsManager.reportStartup();
        /**
         * 取消超时任务
         */
        if (runnableScheduledFuture != null) {
            AdExecutors.cancelTask(runnableScheduledFuture);
        }
        runnableScheduledFuture = null;

        if (mAdDataInfo != null) {
            /**
             * 上报成功状态
             */
            AdReporter.reportAdStatus(strategyId, country, placementId, mAdDataInfo, randomUUID, (System.nanoTime() - adRequestTime) / 1000000, getMediationAdapterClassName(), true);

            // Counter handling here matches the one-argument overload step for step, including the
            // reset when the formatted time changes.
            if (mAdDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                long instanceId = mAdDataInfo.getInstanceId();
                int dataPlatformId = mAdDataInfo.getPlatformId();
                int dataAdType = mAdDataInfo.getAdType();
                UUID nowUUID = randomUUID;
                try {
                    Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                    AdSequenceHelper.updateCloudsmithCounters(appContext, instanceId, nowUUID, true);
                    // 记录的时间变化后重置计数
                    String currentTime = new SimpleDateFormat(DecodeUtils.decode(""), Locale.ENGLISH)
                            .format(Calendar.getInstance().getTime());
                    String savedTime = ManufacturerUtils.getStringSpV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId));
                    if (TextUtils.isEmpty(savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                    }
                    if (!TextUtils.equals(currentTime, savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.extraCountKey(dataPlatformId, dataAdType, instanceId), 0);
                    }
                    int loadCount = ManufacturerUtils.getIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0).intValue() + 1;
                    ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), loadCount);
                    AdRetryPolicy.recordRetryCount(appContext, 0, instanceId);
                } catch (Throwable throwable) {
                    AdReporter.reportException(-3005, throwable, DecodeUtils.decode(""), dataAdType, instanceId, dataPlatformId);
                }
            } else {
                long instanceId = mAdDataInfo.getInstanceId();
                int dataPlatformId = mAdDataInfo.getPlatformId();
                int dataAdType = mAdDataInfo.getAdType();
                UUID nowUUID = randomUUID;
                try {
                    Context appContext = AppContextHolder.Holder.INSTANCE.getContext();
                    AdPlacementUtils.restoreCachedConfigs(appContext, instanceId, nowUUID, true);
                    // 记录的时间变化后重置计数
                    String currentTime = new SimpleDateFormat(DecodeUtils.decode(""), Locale.ENGLISH)
                            .format(Calendar.getInstance().getTime());
                    String savedTime = ManufacturerUtils.getStringSpV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId));
                    if (TextUtils.isEmpty(savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                    }
                    if (!TextUtils.equals(currentTime, savedTime)) {
                        ManufacturerUtils.putStringV1(appContext, AdCountKeys.timeKey(dataPlatformId, dataAdType, instanceId), currentTime);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0);
                        ManufacturerUtils.putIntV1(appContext, AdCountKeys.extraCountKey(dataPlatformId, dataAdType, instanceId), 0);
                    }
                    int loadCount = ManufacturerUtils.getIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), 0).intValue() + 1;
                    ManufacturerUtils.putIntV1(appContext, AdCountKeys.loadCountKey(dataPlatformId, dataAdType, instanceId), loadCount);
                    AdRetryPolicy.recordRetryCount(appContext, 0, instanceId);
                } catch (Throwable throwable) {
                    AdReporter.reportException(-3005, throwable, DecodeUtils.decode(""), dataAdType, instanceId, dataPlatformId);
                }
            }
        }

        /**
         * 加载成功
         */
        forceExpired = false;
        loadSuccessTime = System.currentTimeMillis();
        loadSuccessNanoTime = System.nanoTime();

        // As in the other overload, a success that is no longer pending is added through RalsaVio
        // instead of calling showExpressFeed.
        if (adStatus == AdLoadState.LOAD_PENDING) {
            // 加载中内部响应，能正确 回调加载成功
            adStatus = AdLoadState.LOAD_SUCCESS;
            if (mAdResultListener != null) {
                mAdResultListener.showExpressFeed(context, adType, platformId, adId, this);
            }
        } else {
            // 非加载中，然后内部通过三方回调加载成功，那么，加入池子
            adStatus = AdLoadState.LOAD_SUCCESS;
            if (mAdDataInfo != null) {
                RalsaVio.getInstance().addAd(strategyId, country, adType, this, mAdDataInfo);
            }
        }
    }

    /**
     * 广告的成功展示回调
     *
     * @param context 上下文对象
     */
    public void onAdShow(Context context) {
        // Fill time is the ms from load success to impression on the monotonic clock. For example,
        // a load at 5,000,000,000 ns and a show at 7,300,000,000 ns give 2300 ms. The subtraction
        // uses whatever loadSuccessNanoTime holds, which is 0 until the first success.
        adFilledTime = (System.nanoTime() - loadSuccessNanoTime) / 1000000;
        // This impression stamp is the baseline that adClicked subtracts from.
        lastImpressionTime = System.nanoTime();

        if (mAdResultListener != null) {
            mAdResultListener.showFullScreenVideo(context, adType, platformId, adId, this);
        }

        if (mAdDataInfo != null) {
            // Revenue is recorded with the ecpm from the ad data on every call, so each impression
            // callback adds one more record.
            AdRevenueTracker.record(adType, mAdDataInfo.getRealEcpm());
        }

        return;
    }

    /**
     * 广告的成功展示回调，有view做参数
     *
     * @param context 上下文对象
     */
    public void onAdShow(Context context, AdView adView) {
        // mAdView is replaced only when a listener is set; without one, the passed view is not
        // stored.
        adFilledTime = (System.nanoTime() - loadSuccessNanoTime) / 1000000;
        lastImpressionTime = System.nanoTime();

        if (mAdResultListener != null) {
            mAdView = adView;
            mAdResultListener.showFullScreenVideo(context, adType, platformId, adId, this);
        }

        if (mAdDataInfo != null) {
            AdRevenueTracker.record(adType, mAdDataInfo.getRealEcpm());
        }

        return;
    }

    /**
     * 广告的成功展示回调，有view，有父容器做参数
     *
     * @param context 上下文对象
     */
    public void onAdShow(ViewGroup parent, Context context, AdView adView) {
        adFilledTime = (System.nanoTime() - loadSuccessNanoTime) / 1000000;
        lastImpressionTime = System.nanoTime();

        // The view and the parent are stored only when a listener exists, as in the other
        // view-taking callbacks.
        if (mAdResultListener != null) {
            mAdView = adView;
            mViewGroup = parent;
            mAdResultListener.showFullScreenVideo(context, adType, platformId, adId, this);
        }

        if (mAdDataInfo != null) {
            AdRevenueTracker.record(adType, mAdDataInfo.getRealEcpm());
        }

        return;
    }

    /**
     * 广告的被点击回调
     *
     * @param context 上下文对象
     */
    public void adClicked(Context context) {
        // 展示到点击的时长，毫秒值
        adClickedTimes = (System.nanoTime() - lastImpressionTime) / 1000000;

        // adClickedTimes is the ms since the last impression. Before any onAdShow,
        // lastImpressionTime is 0, so the value is simply the current nanoTime in ms.
        if (mAdResultListener != null) {
            mAdResultListener.showInterstitial(context, adType, platformId, adId, this);
        }

        return;
    }

    /**
     * 广告的被点击回调，带视图引用
     *
     * @param context 上下文对象
     */
    public void adClicked(ViewGroup parent, Context context, AdView adView) {
        // 展示到点击的时长，毫秒值
        adClickedTimes = (System.nanoTime() - lastImpressionTime) / 1000000;

        // The parent and view are stored only when a listener exists.
        if (mAdResultListener != null) {
            mAdView = adView;
            mViewGroup = parent;
            mAdResultListener.showInterstitial(context, adType, platformId, adId, this);
        }

        return;
    }

    /**
     * 广告关闭
     *
     * @param context 上下文对象
     */
    public void adDismiss(Context context) {
        if (mAdResultListener != null) {
            // Dismissal is forwarded to the listener's showSplash; no state or timing field
            // changes.
            mAdResultListener.showSplash(context, adType, platformId, adId, this);
        }

        return;
    }


    /**
     * 广告关闭，带视图引用
     *
     * @param context 上下文对象
     */
    public void adDismiss(ViewGroup parent, Context context, AdView adView) {
        // The parent and view are stored only with a listener, then dismissal goes to showSplash.
        if (mAdResultListener != null) {
            mAdView = adView;
            mViewGroup = parent;
            mAdResultListener.showSplash(context, adType, platformId, adId, this);
        }
        return;
    }

    /**
     * 广告打开
     *
     * @param context 上下文对象
     */
    public void adOpened3(ViewGroup viewGroup, Context context, AdView adView) {
        // Opening is forwarded through showBanner; the view and parent are stored only when a
        // listener exists.
        if (mAdResultListener != null) {
            mAdView = adView;
            mViewGroup = viewGroup;
            mAdResultListener.showBanner(context, adType, platformId, adId, this);
        }
        return;
    }

    /**
     * 广告展示失败
     *
     * @param errorMessage 错误消息
     * @param context      上下文对象
     */
    public void adShowFailed(Context context, int adType, int errorCode, String errorMessage) {

        // The adType parameter shadows the field. The report and the listener's fifth argument get
        // the passed value, while the listener's second argument is this view's own adType.
        // Nothing is reported without ad data, but the listener is still told.
        AdDataInfo adDataInfo = mAdDataInfo;
        if (adDataInfo != null) {
            String finalPlacementId = placementId;
            UUID finalUUID = randomUUID;
            String finalSceneName = positionId;

            AdShowError error = new AdShowError();
            error.applyExtraInfo(adDataInfo.getAdExtraInfo());
            error.placementId = adDataInfo.getAdId();
            error.uuid = finalUUID;
            error.timestamp = adDataInfo.getInstanceId();
            error.sessionId5 = finalPlacementId;
            error.networkType = adDataInfo.getPlatformId();
            error.message = String.valueOf(adDataInfo.getIndex());
            error.sdkVersion = adDataInfo.getControllerDataAdType();
            error.errorMessage = errorMessage;
            error.adType = adType;
            error.errorCode = errorCode;
            // positionId is sent as extra and stays null unless something assigns it.
            error.extra = finalSceneName;

            AdReportHelper.reportIfDue(error);
        }

        if (mAdResultListener != null) {
            mAdResultListener.showRewardVideo(context, this.adType, this.platformId, this.adId, adType, errorCode, errorMessage, this);
        }

        return;
    }

    /**
     * 广告收益回调，通知监听器并记录
     *
     * @param adConfig 广告收益信息
     * @param context  上下文对象
     */
    public void onPaidEvent3(Context context, AdConfig adConfig) {

        // A null adConfig is ignored completely: there is no listener call and no analytics
        // detail.
        if (adConfig != null) {
            if (mAdResultListener != null) {
                mAdResultListener.showDrawFeed(context, adConfig, this);
            }

            // The detail string is an OutlineUtil prefix followed by adConfig's string form.
            StringBuilder stringBuilder = OutlineUtil.getString(DecodeUtils.decode("")).append(adConfig);
            AnalyticsManager.appendDetail(DecodeUtils.decode(""), stringBuilder.toString());

        }

    }

    /**
     * 收益上报到 firebase，无收益信息时用广告数据中的 ecpm 生成
     */
    public void reportRecordRevenueToFirebase(@Nullable AdConfig adConfig, AdFirebaseParam param) {
        AppContextHolder holder = AppContextHolder.Holder.INSTANCE;
        // A positive ratio means the config already carries revenue, so it is sent as it is, with
        // controllerAdType filled in from ad data when present. A ratio of 0.0 or less, or a null
        // config, falls through to building a config from the ad data.
        if (adConfig != null && adConfig.ratio > 0.0) {
            AdDataInfo adDataInfo = mAdDataInfo;
            if (adDataInfo != null) {
                adConfig.controllerAdType = adDataInfo.getControllerDataAdType();
            }
            Context context = holder.getContext();
            // The task runs on AdExecutors.EXECUTOR only when param and the app context are both
            // non-null; otherwise nothing is reported and no error is raised.
            if (param != null && context != null) {
                RevenueReportTask task = new RevenueReportTask(context, adConfig, param);
                AdExecutors.EXECUTOR.execute(task);
            }
            return;
        }
        AdDataInfo adDataInfo = mAdDataInfo;
        // Without ad data there is nothing to derive revenue from, so nothing is reported.
        if (adDataInfo == null) {
            return;
        }
        double ecpm = adDataInfo.getRealEcpm();
        int precision = mAdDataInfo.getPrecision();
        String currency;
        // Bid info overrides the stored ecpm and currency and forces precision 1, the same
        // precision setAdDataInfoEcpm writes. Without bid info, the ad data's real ecpm and
        // precision are used, with the currency taken from DecodeUtils.
        if (mAdDataInfo.getBidInfo() != null) {
            ecpm = mAdDataInfo.getBidInfo().ecpm;
            currency = mAdDataInfo.getBidInfo().currency;
            precision = 1;
        } else {
            currency = DecodeUtils.decode("");
        }
        AdConfig revenue = new AdConfig(ecpm, currency, precision, DecodeUtils.decode(""), mAdDataInfo.getAdType());
        revenue.controllerAdType = mAdDataInfo.getControllerDataAdType();
        Context context = holder.getContext();
        if (param != null && context != null) {
            RevenueReportTask task = new RevenueReportTask(context, revenue, param);
            AdExecutors.EXECUTOR.execute(task);
        }
    }

    /**
     * 返回带 cpm 或广告数据的 map，其他平台返回 null
     */
    public Map<String, Object> getHashmapWithCpmAndAdDataInfo() {
        if (mAdDataInfo != null) {
            // Platform 20 gets the floor cpm as a string, and platforms 6 and 19 get the
            // AdDataInfo object itself, each under one DecodeUtils key. Any other platform, or
            // missing ad data, returns null, so callers must handle null.
            if (mAdDataInfo.getPlatformId() == 20) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(DecodeUtils.decode(""), String.valueOf(mAdDataInfo.getCpmValueForFloor()));
                return map;
            } else if (mAdDataInfo.getPlatformId() == 6 || mAdDataInfo.getPlatformId() == 19) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(DecodeUtils.decode(""), mAdDataInfo);
                return map;
            }
        }

        return null;
    }


    /**
     * 返回竞价信息
     */
    public BidInfo getBidInfo() {
        // Null when there is no ad data; otherwise whatever bid info the ad data holds, which may
        // itself be null.
        if (mAdDataInfo != null) {
            return mAdDataInfo.getBidInfo();
        }

        return null;
    }


    /**
     * 上报每次自动刷新广告到 sv
     */
    public synchronized void uploadAdBannerRefreshEventToSv() {
        if (mAdDataInfo != null) {
            long nowStrategyId = strategyId;
            String nowCountry = country;
            final String nowPlacementId = placementId;
            // Elapsed ms since the previous refresh report or since startLoadAd; for example,
            // 45,000,000,000 ns apart gives 45000 ms.
            long loadTimeMs = (System.nanoTime() - currentRefreshBannerTime) / 1000000;
            String adapterClassName = getMediationAdapterClassName();

            AdBannerRefreshEvent adBannerRefreshEvent = new AdBannerRefreshEvent();
            adBannerRefreshEvent.applyExtraInfo(mAdDataInfo.getAdExtraInfo());
            adBannerRefreshEvent.requestId = nowStrategyId;
            adBannerRefreshEvent.sessionId = nowCountry;
            adBannerRefreshEvent.setAdId(mAdDataInfo.getAdId());
            adBannerRefreshEvent.setUuid(randomUUID);
            adBannerRefreshEvent.setStartTime(mAdDataInfo.getInstanceId());
            adBannerRefreshEvent.setPlaceId(nowPlacementId);
            adBannerRefreshEvent.setRetryCount(mAdDataInfo.getPlatformId());
            adBannerRefreshEvent.setAdUnitId(adapterClassName);
            adBannerRefreshEvent.setScreenName(String.valueOf(mAdDataInfo.getIndex()));
            adBannerRefreshEvent.setWidth(mAdDataInfo.getControllerDataAdType());
            adBannerRefreshEvent.setElapsedMillis(loadTimeMs);
            double ecpm = mAdDataInfo.getRealEcpm();
            String currency = mAdDataInfo.getRealCurrency();
            int revenuePrecision = mAdDataInfo.getRealPrecision();
            // Ecpm is revenue per thousand impressions, so it is divided by 1000 to 9 decimal
            // places with rounding mode 4 (HALF_UP); ecpm 1.5 gives 0.0015. new BigDecimal(double)
            // keeps the exact binary value, and the 9-place rounding trims it.
            adBannerRefreshEvent.setRatio(new BigDecimal(ecpm).divide(new BigDecimal(1000), 9, 4).doubleValue());
            adBannerRefreshEvent.setErrorMessage(currency);
            adBannerRefreshEvent.setStatusCode(revenuePrecision);

            // The refresh baseline below is reset even when there is no ad data, so the next
            // interval always starts from this call.
            AdReportHelper.reportIfDue(adBannerRefreshEvent);
        }

        // 记录本次刷新时间
        currentRefreshBannerTime = System.nanoTime();
    }


    /**
     * 获取广告形式
     */
    public int getAdType() {
        return adType;
    }



    /**
     * 设置 广告事件回调
     */
    public void setAdEventListener(AdShowListener callBack) {
        // Every callback reads mAdResultListener at call time, so passing null here silences all
        // of them without an error.
        mAdResultListener = callBack;
    }

    /**
     * 设置广告的 ecpm，精度设为 1
     */
    public void setAdDataInfoEcpm(double ecpm) {
        // Without ad data the value is dropped.
        if (mAdDataInfo != null) {
            mAdDataInfo.setEcpm(ecpm);
            mAdDataInfo.setPrecision(1);
        }
    }

    /**
     * 获取平台id
     */
    public int getPlatformId() {
        return platformId;
    }


    /**
     * 获取广告id
     */
    public String getAdId() {
        return adId;
    }


    /**
     * 广告上次成功加载的时间 (毫秒)
     */
    public long getLoadSuccessTime() {
        // Wall-clock ms; 0 before the first success and while a reload is in flight.
        return loadSuccessTime;
    }

    /**
     * 获取广告数据
     */
    public AdDataInfo getAdDataInfo() {
        return mAdDataInfo;
    }

    /**
     * 广告上报唯一的事件id
     */
    public UUID getRandomUUID() {
        return randomUUID;
    }

    /**
     * 从加载成功到展示的时长
     */
    public long getAdFilledTime() {
        return adFilledTime;
    }

    /**
     * 从展示到点击的时长
     */
    public long getAdClickedTimes() {
        return adClickedTimes;
    }

    /**
     * 所属广告位id
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * 自定义广告过期时间, 默认 20 mins ，最低59s
     */
    public void setAdExpiredTime(long expiredTime) {
        // Values below 59,000 ms are ignored silently and the previous limit stays: 30,000 leaves
        // 1,200,000 in place, while 60,000 replaces it.
        if (expiredTime >= 1000 * 59) {
            adExpiredTime = expiredTime;
        }
    }

    /**
     * 中介适配器类名，统计时使用
     */
    public abstract String getMediationAdapterClassName();
}
