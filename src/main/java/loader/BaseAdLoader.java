/*
 * Shares one in-flight load among many callers. Each call queues its callback; a call that finds
 * the state not loading sets it to loading and runs startLoad, while later calls just wait in the
 * queue. finish sets the final state and drains the whole queue with the outcome, and a loaded
 * state answers new calls at once with onInit. Subclasses report through the LoadCallback they
 * receive, which calls finish and then reports a payload whose clickCount is 1 on success and 0 on
 * failure. An exception from startLoad is handled as a failure with the same reporting.
 */
package loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obdezo.studio.encode_lib.DecodeUtils;

import ad.callback3.AdEventCallback;
import ads.payload.AdStatePayload;
import ads.report2.AdReportHelper;
import app.billing.ResultHolder;

import java.util.concurrent.ConcurrentLinkedQueue;

import adsource.AdSource;

/**
 * 广告加载器基类 —— 模板方法模式。
 *
 * <p>定义广告加载的统一流程（状态机、回调队列、状态上报），
 * 子类只需实现 {@link #startLoad} 发起实际的 SDK 加载请求。</p>
 *
 * <p>状态流转：空闲(1) → 加载中(2) → 成功(3) / 失败(4)</p>
 *
 * <p>使用流程：
 * <ol>
 *   <li>调用 {@link #load} 发起加载请求，回调进入等待队列</li>
 *   <li>子类在 startLoad 中调用 SDK 加载方法</li>
 *   <li>子类通过传入的 LoadCallback 回报成功或失败，
 *       由其更新状态并通知队列中的所有回调</li>
 * </ol>
 * </p>
 */
public abstract class BaseAdLoader implements AdSource {

    /** 待处理回调队列 */
    public final ConcurrentLinkedQueue<AdEventCallback> queue = new ConcurrentLinkedQueue<>();

    /** 当前加载状态：1 空闲，2 加载中，3 成功，4 失败 */
    public volatile int state = 1;

    @Override
    public final void load(Context context, AdEventCallback callback) {
        // Only state 3 short-circuits; after a failure the state is 4, so the next call queues and
        // starts a new load.
        if (isLoaded()) {
            callback.onInit(context, getAdType());
            return;
        }
        queue.add(callback);
        // A load is already in flight, so this callback is served when finish drains the queue.
        if (state == 2) {
            return;
        }
        state = 2;
        try {
            LoadCallback loadCallback = new LoadCallback();
            startLoad(context, loadCallback);
        } catch (Throwable th) {
            th.printStackTrace();
            AdStatePayload adStatePayload = new AdStatePayload();
            adStatePayload.showCount = getAdType();
            adStatePayload.clickCount = 0;
            AdReportHelper.reportIfDue(adStatePayload);
            // The failure text joins the ad type, the DecodeUtils result and the exception
            // message.
            finish(context, false, new ResultHolder(getAdType() + DecodeUtils.a("") + th.getMessage()));
        }
    }

    @Override
    public final boolean isLoaded() {
        return this.state == 3;
    }

    public abstract void startLoad(Context context, @NonNull LoadCallback callback);

    @Override
    public int getAdType() {
        return getPriority();
    }

    public final void finish(Context context, boolean succ, ResultHolder result) {
        if (succ) {
            this.state = 3;
        } else {
            this.state = 4;
        }
        // Failure callbacks therefore always receive a non-null holder.
        if (result == null) {
            result = new ResultHolder(DecodeUtils.a(""));
        }
        // poll removes each callback, so each is notified at most once, and callbacks queued
        // before the queue empties are served too.
        while (true) {
            AdEventCallback poll = this.queue.poll();
            if (poll == null) {
                return;
            }
            if (succ) {
                poll.onInit(context, getAdType());
            } else {
                poll.onResult(context, getAdType(), result);
            }
        }
    }

    /**
     * 广告加载回调 —— 传递给子类用于通知加载结果
     */
    public final class LoadCallback implements AdEventCallback {

        @Override
        public final void onInit(Context context, int adType) {
            // finish runs before reporting, so waiting callbacks learn the outcome before the
            // payload is sent.
            BaseAdLoader.this.finish(context, true, null);
            AdStatePayload adStatePayload = new AdStatePayload();
            adStatePayload.showCount = adType;
            adStatePayload.clickCount = 1;
            AdReportHelper.reportIfDue(adStatePayload);
        }

        @Override
        public final void onResult(Context context, int adType, @NonNull ResultHolder resultHolder) {
            BaseAdLoader.this.finish(context, false, resultHolder);
            AdStatePayload adStatePayload = new AdStatePayload();
            adStatePayload.showCount = adType;
            adStatePayload.clickCount = 0;
            AdReportHelper.reportIfDue(adStatePayload);
        }
    }
}
