/*
 * Loads ads for one placement as parallel waterfalls and blocks a worker thread until they all
 * end. show or destroy fetch the ControllerData for scene on AdExecutors. groupAdsByPlatform then
 * splits adList into per-platform groups plus a bid list, and loadAllGroups starts one chain per
 * group and one for bids, all sharing a CountDownLatch. A chain requests its head ad and tries the
 * next one after a failure. It stops on success, on exhaustion, on failure once an ad is shown or
 * expired, or when the head's eCPM is not higher than the shown ad's, and then counts the latch
 * down. reset then reports a timeout if nothing succeeded, clears the lists and marks the loader
 * finished for isReady.
 */
package ad.loader2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import ad.host.AdSession;
import ad.show.listener.AdShowEventListener;
import platforminfo.ExtraPlatformInfo;
import ralsavio.RalsaVio;
import executors.AdExecutors;
import app.ad.forward.AdListenerForwarder;
import app.adlist.AdListHelper;
import bid.BidInfo;
import app.config.BidTracker;
import app.context.AppContextHolder;
import app.overlay.ScrollTask;

/**
 * 瀑布流广告加载器.
 *
 */
public final class WaterfallAdLoader extends AdSession {
    /**
     * 广告分组（按广告平台ID分组）.
     */
    public final ArrayList<List<AdDataInfo>> pendingGroups = new ArrayList<>();

    /**
     * 广告平台ID集合.
     */
    public final ArraySet<Integer> platformIds = new ArraySet<>();

    /**
     * Synthetic platform ID for platform-4 ads when bit 2 of flags is set. It starts at 2001 and
     * goes up by one per such ad. Neither reset nor groupAdsByPlatform rewinds it, so IDs keep
     * rising across loads: 2001 and 2002, then 2003 on the next load.
     */
    public int nextPlatformIndex = 2001;

    /**
     * 标记位.
     */
    public int flags = 2;

    /**
     * Recreated in each loadAllGroups with one count per platform group plus one for the bid
     * chain; every way a chain ends counts it down once, which is what lets latch.await return.
     */
    public CountDownLatch latch;

    /**
     * Written from load callbacks and read by the waiting worker, hence volatile. It is set by a
     * success or by an eCPM skip, and reset reads it to decide on onTimeout. Nothing here sets it
     * back to false.
     */
    public volatile boolean hasSucceeded = false;

    /**
     * True once reset has run; show and destroy clear it when a new load starts, so isReady stays
     * false while loading.
     */
    public boolean finished = false;

    /**
     * Ads whose bid type is not 0; they skip platform grouping and form the single bid chain.
     */
    public final ArrayList<AdDataInfo> bidAds = new ArrayList<>();

    /**
     * 构造器.
     *
     * @param requestId       本次广告请求的ID.
     * @param slot            广告位置.
     * @param scene           广告场景.
     * @param quantity        广告素材个数.
     * @param mFlags          标记位.
     * @param adList          广告列表.
     * @param UUID            广告会话ID.
     * @param listenerForwarder 广告事件回调.
     */
    public WaterfallAdLoader(final long requestId, final String slot, final String scene, final int quantity, int mFlags,
                             @Nullable final List<AdDataInfo> adList, final UUID UUID,
                             final AdListenerForwarder listenerForwarder) {
        super(requestId, slot, scene, quantity, adList, UUID, listenerForwarder);
        // Stored after super, so groupAdsByPlatform sees the caller's flags rather than the
        // default 2.
        flags = mFlags;
        //定时1分钟后执行
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posts a ScrollTask for this loader to the main thread 60,000 ms after construction,
        // whether or not a load has finished.
        handler.postDelayed(new ScrollTask(this, 1), 60 * 1000L);
    }

    @Override
    public final boolean isReady() {
        // Reports only whether the last load cycle has ended through reset, not whether an ad was
        // loaded.
        return finished;
    }

    @Override
    public final void destroy() {
        // Cleared before the background work starts so isReady turns false immediately.
        finished = false;
        //启动新后台线程加载
        AdExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                // This path loads with the application context, whereas show passes its Activity.
                final Context context = AppContextHolder.Holder.instance.getAppContext();
                try {
                    final ControllerData configData =
                            AdConfigManager.getInstance().getControllerDataByPlacementId(scene);
                    // Missing controller data for scene ends the cycle at once through reset.
                    if (configData == null) {
                        reset();
                    } else {
                        loadWithConfig(context, configData);
                    }
                } catch (Throwable t) {
                    // Any throwable still runs reset, so finished is set and a timeout can be
                    // reported.
                    reset();
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void show(final Activity activity) {
        finished = false;
        //启动新后台线程加载
        AdExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ControllerData configData =
                            AdConfigManager.getInstance().getControllerDataByPlacementId(scene);
                    if (configData == null) {
                        reset();
                    } else {
                        loadWithConfig(activity, configData);
                    }
                } catch (Throwable t) {
                    reset();
                    t.printStackTrace();
                }
            }
        });
    }

    public final void reset() {
        // A cycle with neither a success nor an eCPM skip counts as a timeout.
        if (!hasSucceeded) {
            onTimeout();
        }
        bidAds.clear();
        pendingGroups.clear();
        platformIds.clear();
        // Set last, so isReady turns true only after the lists are cleared.
        finished = true;
    }

    @Override
    public final void prepareShow() {

    }

    public final void loadWithConfig(final Context context, final ControllerData configData) {
        // Grouping walks adList while holding its lock; loading happens after the lock is
        // released.
        synchronized (adList) {
            //分组与排序
            if (adList.isEmpty()) {
                //无广告
                reset();
                return;
            }
            groupAdsByPlatform();
        }

        //保证在子线程中运行
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // loadAllGroups blocks on latch.await, so it runs inline only off the main thread and
            // is otherwise moved to AdExecutors.
            loadAllGroups(context, configData);
        } else {
            //启动新后台线程执行
            AdExecutors.executor.execute(new Runnable() {
                @Override
                public void run() {
                    loadAllGroups(context, configData);
                }
            });
        }
    }

    /**
     * 加载全部.
     *
     * @param configData 控制参数.
     */
    public final void loadAllGroups(Context context, ControllerData configData) {
        //按广告平台ID分组请求
        final int groupCount = pendingGroups.size();
        // The extra count is reserved for the bid chain, which counts down even when bidAds is
        // empty; three groups give a latch of 4.
        final int count = groupCount + 1;
        if (count > 0) {
            latch = new CountDownLatch(count);

            if (bidAds.isEmpty()) {
                latch.countDown();
            } else {
                AdListHelper.filterAndRequestBids(context, configData, bidAds, new AdListHelper.AdListCallback() {
                    @Override
                    public void onResult(List<AdDataInfo> list) {
                        // The returned list is ignored; the decision uses whatever bidAds holds
                        // when the callback fires.
                        if (bidAds.isEmpty()) {
                            WaterfallAdLoader.this.latch.countDown();
                        } else {
                            // Bid ads run as one chain with the eCPM check and the share flag both
                            // on.
                            loadNextAds(context, bidAds, true, true);
                        }
                    }
                });
            }

            //多平台瀑布流
            for (List<AdDataInfo> adsGroup : pendingGroups) {
                // Every group is started here without waiting, so the chains run concurrently and
                // pendingGroups order only sets the order in which requests begin.
                loadNextAds(context, adsGroup, true, false);
            }

            //同步等待
            try {
                // Blocks this worker until all chains have counted down; an interrupt just ends
                // the wait early.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Runs after the wait, including after an interrupt, so the cycle ends in reset.
        reset();
    }

    public final void loadNextAds(Context context, List<AdDataInfo> adList, boolean check, boolean share) {
        // A null or empty list ends this chain.
        if (adList == null || adList.isEmpty()) {
            //当前分组加载完毕
            //latch must not be null
            latch.countDown();
            return;
        }

        final AdDataInfo candidateAdInfo = adList.get(0);
        // With check on, the chain stops when the head is null or its weighted eCPM is not above
        // the shown ad's. With a shown ad at 5.0, a candidate at 4.0 or 5.0 stops the chain and
        // one at 6.0 is requested. hasSucceeded is set, so reset reports no timeout.
        if (check && (candidateAdInfo == null || (shownInfo != null && candidateAdInfo.getWeightEcpm() <= shownInfo.getWeightEcpm()))) {
            //待加载的广告eCPM<=已展示的广告eCPM，不加载
            hasSucceeded = true;
            //latch must not be null
            latch.countDown();
            return;
        }

        // The callback carries the same list, so it can drop this ad and continue with the next
        // head.
        requestAd(context, candidateAdInfo, new AdCallback(adList, candidateAdInfo, check, share));
    }

    /**
     * 按平台分组.
     *
     */
    public final void groupAdsByPlatform() {
        // An empty adList leaves the previous groups and bidAds as they were.
        if (adList.isEmpty()) {
            return;
        }

        pendingGroups.clear();
        platformIds.clear();

        bidAds.clear();

        //预插入下标集合
        final HashMap<Integer, Integer> indexes = new HashMap<>();
        //遍历，根据广告平台分类，并生成数剧索引
        int index = 0;
        // Groups follow first appearance in adList, and ads keep their list order inside a group.
        // With the flag bit off, platforms 3, 4, 3 give the groups [3, 3] and [4].
        for (AdDataInfo adData : adList) {
            if (adData == null) {
                continue;
            }
            // Bid ads are recorded under ID 1001 in platformIds and never enter a platform group.
            if (adData.getBidType() != 0) {
                platformIds.add(1001);
                bidAds.add(adData);
                continue;
            }

            int platformId = adData.getPlatformId();

            // >> binds tighter than &, so this tests bit 2 of flags: flags 6 passes, the default 2
            // does not.
            if ((flags >> 2 & 1) == 1) {
                //平台4的广告各自分配新的平台序号
                if (platformId == 4) {
                    if (adData.getAdExtraPlatformInfo() == null) {
                        //初始化
                        adData.setAdExtraPlatformInfo(new ExtraPlatformInfo());
                    }
                    // With the bit set, every platform-4 ad gets its own ID and therefore its own
                    // group, instead of sharing one waterfall.
                    platformId = nextPlatformIndex++;
                    //设置
                    adData.getAdExtraPlatformInfo().platformId = platformId;
                }
            }

            platformIds.add(platformId);
            // indexes maps a platform ID to its position in pendingGroups; index equals
            // pendingGroups.size() before each new group is added.
            if (!indexes.containsKey(platformId)) {
                indexes.put(platformId, index);

                final List<AdDataInfo> group = new ArrayList<>();
                group.add(adData);
                pendingGroups.add(group);

                index++;
            } else {
                final Integer i = indexes.get(platformId);
                if (i != null && i < pendingGroups.size()) {
                    pendingGroups.get(i).add(adData);
                }
            }
        }
    }

    /**
     * 广告加载回调封装.
     */
    public final class AdCallback implements SessionCallback {

        /**
         * The chain's own list, either a pendingGroups entry or bidAds itself, which shrinks as
         * ads are tried.
         */
        public final List<AdDataInfo> remainingAds;
        public final AdDataInfo currentAd;
        public final boolean ecpmCheck;
        /**
         * ecpmCheck and retryOnFail hold the check and share arguments and are passed on unchanged
         * when the chain continues.
         */
        public final boolean retryOnFail;

        public AdCallback(List<AdDataInfo> remainingAds, AdDataInfo currentAd, boolean check, boolean share) {
            this.remainingAds = remainingAds;
            this.currentAd = currentAd;
            this.ecpmCheck = check;
            this.retryOnFail = share;
        }

        @Override
        public final void onSuccess(ShowAdView adView) {
            // A loaded ad also ends this chain: the latch is counted down instead of requesting
            // the next ad.
            hasSucceeded = true;
            //从分组中移除已加载的广告
            remainingAds.remove(currentAd);
            // For the bid chain remainingAds is bidAds, so both removals hit the same list.
            bidAds.remove(currentAd);

            // Once an ad is shown or expired, new loads go to the RalsaVio cache instead of being
            // shown.
            if (shown || expired) {
                //add to cache
                if (!expired) {
                    if (showView != null && shownInfo != null) {
                        // If the shown view has already started loading it is kept, and the new ad
                        // is cached.
                        if (showView.isStartedLoadAd()) {
                            //已经开始加载，不置换
                            RalsaVio.getInstance().addAd(requestId, placement,
                                    slot, adView, currentAd);
                        } else if (currentAd.getWeightEcpm() > shownInfo.getWeightEcpm()) {
                            //eCPM高的置换展示
                            RalsaVio.getInstance().addAd(requestId, placement,
                                    slot, showView, shownInfo);

                            // The swap has already moved the older shown ad into the cache. The
                            // new view gets a fresh AdShowEventListener before shownInfo is
                            // updated.
                            WaterfallAdLoader.this.showView = adView;
                            adView.setAdEventListener(new AdShowEventListener(
                                    WaterfallAdLoader.this, currentAd, null));
                            WaterfallAdLoader.this.shownInfo = currentAd;
                        } else {
                            RalsaVio.getInstance().addAd(requestId, placement,
                                    slot, adView, currentAd);
                        }
                    } else {
                        RalsaVio.getInstance().addAd(requestId, placement,
                                slot, adView, currentAd);
                    }
                } else {
                    RalsaVio.getInstance().addAd(requestId, placement,
                            slot, adView, currentAd);
                }
            } else {
                // Nothing is shown yet, so this ad goes straight to showLoadedAd.
                showLoadedAd(currentAd, adView);
            }
            //减去1
            latch.countDown();
        }

        @Override
        public final void onFailed(Context context) {
            // A failed bid ad reports a loss through its BidTracker when one is attached.
            final BidInfo bidInfo = currentAd.getBidInfo();
            if (bidInfo != null) {
                final BidTracker bidTracker = bidInfo.tracker;
                if (bidTracker != null) {
                    currentAd.getRealEcpm();
                    bidTracker.reportLoss(currentAd);
                }
            }
            remainingAds.remove(currentAd);
            bidAds.remove(currentAd);

            // The chain ends when no ads remain or once an ad is shown or expired; otherwise the
            // next head is tried with the same flags.
            if (remainingAds.isEmpty()) {
                //减去1
                latch.countDown();
            } else if (shown || expired) {
                //减去1
                latch.countDown();
            } else {
                //递归，加载下一个广告
                loadNextAds(context, remainingAds, ecpmCheck, retryOnFail);
            }
        }

    }

}
