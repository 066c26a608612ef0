/*
 * Loader for native cache ads built on AdLoader2. It supplies the configured show callback, wraps
 * each request in a NativeCacheAd candidate, and works through a shared PendingAdQueue of waiting
 * show requests. When all sources fail, onAllFailed drops the newest pending request and reports
 * it. If requests still remain, it asks the lazily created singleton to show again.
 */
package ad.cache;

import android.content.Context;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import ad.loader.AdLoader2;

import ad.runtime.PendingAdQueue;

import ad.show.callback.AdShowCallback;

import app.ad.listener2.AdShowListener;

import app.ad.report2.AdReporter;

import nativecache.NativeCacheAd;

import candidate.AdCandidate;

import java.util.concurrent.LinkedBlockingDeque;

public final class NativeCacheAdManager extends AdLoader2<NativeCacheAd> {

    /**
     * Created lazily in onAllFailed with double-checked locking; volatile so other threads see a
     * fully built instance.
     */
    public static volatile NativeCacheAdManager instance;

    @Override
    public AdShowCallback getListener() {
        return AdConfigManager.getInstance().getNativeCacheAdListener();
    }

    @Override
    public AdCandidate createSource(long requestId, String uid, String geo,
                                    AdDataInfo config, AdShowListener listener) {
        // Passes both the requestId argument and the loader's inherited requestId field; the
        // parameter shadows the field, so only this.requestId reaches the field.
        return new NativeCacheAd(requestId, uid, geo, config, this.requestId, listener);
    }

    @Override
    public void showAd(Context context, ShowAdView showAdView) {
        // The size check before removeFirst avoids NoSuchElementException on an empty deque. The
        // catch covers another thread emptying the queue between the check and the removal.
        if (PendingAdQueue.getInstance().size() > 0) {
            LinkedBlockingDeque<PendingAdQueue.PendingAdItem> queue = PendingAdQueue.getInstance().queue;
            PendingAdQueue.PendingAdItem item;
            if (queue.size() > 0) {
                try {
                    item = queue.removeFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                    item = null;
                }
            } else {
                item = null;
            }
            if (item != null) {
                throw null;
            }
            if (item != null) {
                throw null;
            }
        }
    }

    @Override
    public void onAllFailed(Context context) {
        if (PendingAdQueue.getInstance().size() > 0) {
            LinkedBlockingDeque<PendingAdQueue.PendingAdItem> queue = PendingAdQueue.getInstance().queue;
            PendingAdQueue.PendingAdItem item;
            if (queue.size() > 0) {
                try {
                    // Takes from the tail, so the most recently queued request is dropped, while
                    // showAd takes from the head.
                    item = queue.removeLast();
                } catch (Exception e) {
                    e.printStackTrace();
                    item = null;
                }
            } else {
                item = null;
            }
            if (item != null) {
                AdReporter.reportSdkEvent(3, 0, placementId, null);
            }
            // Stops once that removal left the queue empty; otherwise one more show attempt
            // follows for the remaining requests.
            if (PendingAdQueue.getInstance().size() <= 0) {
                return;
            }
            if (instance == null) {
                synchronized (NativeCacheAdManager.class) {
                    if (instance == null) {
                        instance = new NativeCacheAdManager();
                    }
                }
            }
            // Retries through the shared singleton rather than through this instance.
            instance.show(context);
        }
    }

}
