/*
 * Runs one round of bid loading for an ad slot and reports to the adapter's callback when every
 * tracked instance has timed out. run() filters the supplied ad list, fills adMap, sets totalCount
 * from it and starts a load per entry with a DispatchListener. onInit starts the task and
 * schedules a per-instance DelayedRetry on the main looper. Each DelayedRetry marks its instance
 * in completedMap, and the one whose mark makes the count reach totalCount flips finished and
 * delivers instanceResults.
 */
package ads.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.callback3.AdEventCallback;
import ads.factory.AdComponentFactory;
import app.ads.bidding.BidRequestSender.BidCallbackAdapter;
import app.billing.ResultHolder;
import app.component.ComponentCache;
import app.context.AppContextManager.AppContextHolder;
import app.dialogs.AnalyticsManager;
import app.preload.AdPreloader;
import app.task.BaseTask;
import bid.BidInfo;
import adsource.AdSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdDispatcher implements Runnable {

    /**
     * Bound to the main looper, so every DelayedRetry runs on the main thread.
     */
    public final Handler mainHandler;
    //传入的广告slot
    public final String adSlot;

    public final ArrayList<AdDataInfo> adInfos;

    public final BidCallbackAdapter callback;

    public final Context context;
    /**
     * Number of instances that must report before the final callback fires; it is set once from
     * adMap's size in run().
     */
    public int totalCount = 0;
    // 广告实例缓存
    public final LongSparseArray<BidInfo> instanceResults = new LongSparseArray<>();
    // 完成标记集合
    public final ConcurrentHashMap<Long, Boolean> completedMap = new ConcurrentHashMap<>();
    // 超时任务, 按实例ID
    public final ConcurrentHashMap<Long, DelayedRetry> retryTasks = new ConcurrentHashMap<>();
    /**
     * Serves as the lock for DelayedRetry and as the one-shot guard, so
     * onComplete(instanceResults) is delivered at most once.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);

    public AdDispatcher(Context context, String mAdSlot, ArrayList<AdDataInfo> mAdInfoArray, BidCallbackAdapter callBack) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adSlot = mAdSlot;
        this.context = context;
        this.adInfos = mAdInfoArray;
        this.callback = callBack;
    }

    @Override
    public final void run() {
        // 1. 前置条件校验
        if (adInfos == null || adInfos.isEmpty()) {
            // A null or empty ad list finishes at once with a null result, and no timeouts are
            // scheduled.
            if (callback != null) callback.callback.onComplete(null);
            return;
        }

        // 2. 收集竞价广告
        HashMap<AdDataInfo, BaseTask> adMap = new HashMap<>();
        for (AdDataInfo adInfo : adInfos) {
            // Any bidType other than 2 is skipped.
            if (2 != adInfo.getBidType()) {
                // 只处理 bidType 为 2 的广告
                continue;
            }

            // 4. 创建加载任务
            AdComponentFactory loader = ComponentCache.getOrCreate(adInfo.getPlatformId());
            // Platforms with no cached or creatable factory are skipped.
            if (loader == null) {
                continue;
            }
            // Locking the factory keeps release() from overlapping other users that lock the same
            // instance.
            synchronized (loader) {
                try {
                    // throw null raises a NullPointerException, which the empty catch swallows, so
                    // control moves on to the next ad.
                    loader.release();
                    // 释放后总是抛出异常, 该广告不加入任务表
                    throw null;
                } catch (Exception e) {
                }
            }
        }
        totalCount = adMap.size();
        // 6. 并发执行所有任务
        for (Map.Entry<AdDataInfo, BaseTask> entry : adMap.entrySet()) {
            AdDataInfo item = entry.getKey();

            // 创建广告实例
            AdSource banner = AdPreloader.getInstance().getBanner(item.getPlatformId());

            // 创建回调监听器
            DispatchListener listener = new DispatchListener(entry.getValue(), item);
            // Each entry gets its own listener, which binds the task to the ad data for the
            // callbacks below.
            banner.load(context, listener);
        }
    }

    // 绑定广告信息和任务的中间类
    public final class DispatchListener implements AdEventCallback {

        public final BaseTask response;
        public final AdDataInfo info;

        public DispatchListener(BaseTask response, AdDataInfo info) {
            this.response = response;
            this.info = info;
        }

        @Override
        public final void onResult(Context context, int code, @NonNull ResultHolder resultHolder) {
            // Any result, whatever its code, ends the round with a null result.
            if (callback != null) {
                callback.callback.onComplete(null);
            }
        }

        @Override
        public final void onInit(Context context, int componentId) {
            AppContextHolder.sInstance.init();

            response.execute();

            // 设置处理超时问题
            DelayedRetry task;
            // Reusing the stored DelayedRetry for the instance keeps one runnable per id, so
            // removeCallbacks in it clears every pending post of that id.
            if ((task = retryTasks.get(info.getInstanceId())) == null) {
                task = new DelayedRetry(info);
                retryTasks.put(info.getInstanceId(), task);
            }

            // The timeout is 10,000 ms, so each instance is counted as done 10 seconds after init.
            mainHandler.postDelayed(task, 1 * 10 * 1_000L);
        }


    }

    public final class DelayedRetry implements Runnable {

        public final AdDataInfo info;
        public DelayedRetry(AdDataInfo info) {
            this.info = info;
        }

        @Override
        public final void run() {
            DecodeUtils.a("");
            // Locking on finished serializes timeouts for different instances, so the size check
            // and the flag flip happen together.
            synchronized (finished) {
                info.getInstanceId();
                info.getAdId();
                AnalyticsManager.reportEvent();

                // Keying by instance id means a repeated timeout for the same id does not raise
                // the count.
                completedMap.put(info.getInstanceId(), false);

                DelayedRetry task = retryTasks.get(info.getInstanceId());
                if (task != null) {
                    mainHandler.removeCallbacks(task);
                    retryTasks.remove(info.getInstanceId());
                }

                // Example: totalCount 3 and this is the third distinct id, so the size is 3,
                // compareAndSet succeeds and the callback fires. A later run sees finished already
                // true and returns.
                if (totalCount != completedMap.size() || !finished.compareAndSet(false, true)) {
                    return;
                }

                // 2. 前置条件校验
                if (callback == null) return;

                callback.callback.onComplete(instanceResults);
            }
        }
    }
}
