/*
 * Keeps a bounded, newest-first cache of banner placements with the views, sizes and callbacks
 * they were shown with. The container and view are held weakly and the callback softly, so an
 * entry does not keep them alive. isReleasable decides from their state whether an entry can go.
 */
package ad.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

public final class BannerCache {

    public static BannerCache instance;

    /**
     * Newest entry at the head and oldest at the tail, capped at 20 by push.
     */
    public final LinkedBlockingDeque<CachedBanner> entries = new LinkedBlockingDeque<>();

    public static final class CachedBanner {
        public WeakReference<ViewGroup> container;
        public WeakReference<ShowAdView> bannerView;
        /**
         * Soft rather than weak, so the callback survives until memory runs low even when nothing
         * else holds it.
         */
        public SoftReference<AdCompletionCallback> listener;
        public String sceneId;
        public String positionId;
        public int widthDp;
        public int heightDp;
    }

    public final int size() {
        return this.entries.size();
    }

    public final void push(ViewGroup container, ShowAdViewBanner bannerView, String sceneId, String positionId, int widthDp, int heightDp, AdCompletionCallback listener) {
        // Each pass either drops the tail or inserts and exits. At size 20 one entry goes, the
        // size falls to 19, the new entry goes to the head and the size is back to 20. An
        // exception is printed and ends the loop, possibly without inserting.
        while (true) {
            LinkedBlockingDeque<CachedBanner> deque = this.entries;
            try {
                // Keep at most 20 entries, dropping the oldest first.
                if (deque.size() >= 20) {
                    deque.removeLast();
                } else {
                    CachedBanner entry = new CachedBanner();
                    entry.container = new WeakReference<>(container);
                    entry.bannerView = new WeakReference<>(bannerView);
                    entry.listener = new SoftReference<>(listener);
                    entry.sceneId = sceneId;
                    entry.positionId = positionId;
                    entry.heightDp = heightDp;
                    entry.widthDp = widthDp;
                    deque.putFirst(entry);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public static boolean isReleasable(CachedBanner entry) {
        ViewGroup container = entry.container.get();
        ShowAdView bannerView = entry.bannerView.get();
        // A collected container or view leaves nothing to show, so the entry counts as releasable.
        if (container == null || bannerView == null) {
            return true;
        }
        if (bannerView instanceof ShowAdViewBanner && ((ShowAdViewBanner)bannerView).hasClearAdSuccess()) {
            return true;
        }
        if (bannerView instanceof CustomShowAdView && ((CustomShowAdView)bannerView).cleared) {
            return true;
        }
        // The finishing check applies only to an Activity context. Any other context returns
        // false.
        Context ctx = container.getContext();
        return ctx instanceof Activity && ((Activity)ctx).isFinishing();
    }

    public static BannerCache getInstance() {
        if (instance == null) {
            synchronized (BannerCache.class) {
                if (instance == null) {
                    instance = new BannerCache();
                }
            }
        }
        return instance;
    }
}
