package ad.runtime;

import android.view.ViewGroup;

import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Banner requests of a size banner that found no cached ad: kept until the size's generic cache has one
 * (BannerCacheManager shows or drops them).
 */
public final class AdCacheQueue {

    public static volatile AdCacheQueue instance;

    public final LinkedBlockingDeque<QueuedAd> queue = new LinkedBlockingDeque<>();

    public static final class QueuedAd {
        public WeakReference<ViewGroup> bannerViewRef;
        public WeakReference<ShowAdViewBanner> bannerRef;
        public SoftReference<AdCompletionCallback> callbackRef;
        public String shareTag;
        public String placementId;
        public int bannerSize;
        public int adCount;
        public Boolean isTop;
        public boolean only;
    }

    public static AdCacheQueue getInstance() {
        if (instance == null) {
            synchronized (AdCacheQueue.class) {
                if (instance == null) {
                    instance = new AdCacheQueue();
                }
            }
        }
        return instance;
    }

    public final int getCount() {
        return queue.size();
    }

    public final void loadBanner(boolean only, Boolean isTop, ViewGroup container, ShowAdViewBanner banner,
                                 String placementId, int bannerSize, int adCount, AdCompletionCallback callback) {
        try {
            // keep at most 20 requests, dropping the oldest
            while (queue.size() >= 20) {
                queue.removeLast();
            }
            QueuedAd queuedAd = new QueuedAd();
            queuedAd.bannerViewRef = new WeakReference<>(container);
            queuedAd.bannerRef = new WeakReference<>(banner);
            queuedAd.callbackRef = new SoftReference<>(callback);
            queuedAd.placementId = placementId;
            queuedAd.bannerSize = bannerSize;
            queuedAd.adCount = adCount;
            queuedAd.isTop = isTop;
            queuedAd.only = only;
            queue.putFirst(queuedAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
