/*
 * Abstract ad session for one slot and scene that holds an ordered list of candidate ads, loads
 * single candidates through per-platform sources and shows the first one that is ready. showAd and
 * startShow take the shared lock, report the request, then ask the RalsaVio pool for each
 * candidate's view by instance id; the first successfully loaded view goes to showLoadedAd, which
 * marks the session shown, reports bid losses for the other candidates and notifies the forwarder.
 * If none is ready, a fallback call is made and a 60-second timer is scheduled that ends in
 * onTimeout. showLoadedAd and onTimeout both cancel any pending timer and return early once shown
 * is set.
 */
package ad.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;
import com.adsdk.core.ast.factory.ProviderFactory;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import ads.controller.ActivityAdController;

import ralsavio.RalsaVio;

import ad.callback3.AdEventCallback;

import ad.frequency.AdFrequencyHelper;

import ad.runtime.AdConfig;
import ad.runtime.AdError2;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import ad.runtime.CustomShowAdView;

import ad.show.listener.AdShowEventListener;

import bid.BidInfo;
import candidate.AdCandidate;
import app.ad.delegate.ShowAdDelegate;
import extra.AdExtraInfo;
import app.ad.forward.AdListenerForwarder;
import app.ad.report2.AdReporter;
import app.ad.request.AdRequest2;
import adsource.AdSource;
import app.billing.ResultHolder;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import executors.AdExecutors;
import app.preload.AdPreloader;
import app.tasks.Job;

import error.code.ErrorCode;

import ads.report2.AdReportHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply prepareShow, which runs just before a pooled view is handed to showLoadedAd.
 */
public abstract class AdSession implements ActivityAdController {

    public final long requestId;
    public final String placement;
    public final String scene;
    public final UUID traceId;
    /**
     * Used as the pool key together with each candidate's instance id, and passed to every
     * forwarder callback.
     */
    public final int slot;
    /**
     * Taken from the first list entry in the constructor, so it stays null when no list is given,
     * and it is then passed as is to request and result reporting.
     */
    public AdExtraInfo extra;
    public boolean large;

    public final AdListenerForwarder handler;
    /**
     * Order is priority: the constructor numbers entries from 0, and showAd and startShow try them
     * in this order.
     */
    public final List<AdDataInfo> adList = java.util.Collections.synchronizedList(new java.util.ArrayList<AdDataInfo>());
    /**
     * Guards showAd and startShow, so that two show attempts on one session never interleave their
     * pool lookups.
     */
    public final Object lock = new Object();
    /**
     * Set either when an ad is shown or when the timeout fires; after that, showLoadedAd and
     * onTimeout do nothing.
     */
    public volatile boolean shown;
    /**
     * Checked together with shown before any fallback and timer is started.
     */
    public volatile boolean expired;
    public RunnableScheduledFuture<?> timeoutFuture;
    /**
     * Set at the start of showAd or startShow and used as the base for the reported load
     * durations.
     */
    public long startTime;
    public ShowAdView showView;
    /**
     * Stays null if the timeout fires before any ad is shown, so onTimeout then reports with a
     * null info.
     */
    public AdDataInfo shownInfo;

    public AdSession(long adId, String owner, String scene, int pos, @Nullable List<AdDataInfo> list,
                     UUID trace, AdListenerForwarder handler) {
        this.requestId = adId;
        this.placement = owner;
        this.scene = scene;
        this.slot = pos;
        this.handler = handler;
        this.traceId = trace;
        // A null or empty list leaves adList empty and extra null, so a later show call finds
        // nothing in the pool.
        if (list != null && !list.isEmpty()) {
            this.extra = list.get(0).getAdExtraInfo();
            this.adList.addAll(list);
            // Stores each entry's position in the entry itself; a list of three gets the indexes
            // 0, 1 and 2.
            Iterator iterator = this.adList.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                ((AdDataInfo) iterator.next()).setIndex(i);
                i++;
            }
        }
    }

    /**
     * Per-candidate callback passed to AdSource.load; on success it builds and loads the matching
     * ShowAdView, and on failure it forwards to the session callback.
     */
    public final class ViewListener implements AdEventCallback {

        public final AdDataInfo info;
        public final SessionCallback callback;

        public ViewListener(AdDataInfo info, SessionCallback callback) {
            this.info = info;
            this.callback = callback;
        }

        @Override
        public final void onInit(Context context, int code) {
            AdDataInfo info = this.info;
            info.toString();
            AnalyticsManager.reportEvent();
            SessionCallback sessionCallback = this.callback;
            // The session callback is handed to the show listener, so the view reports its own
            // outcome through it.
            AdShowEventListener listener = new AdShowEventListener(AdSession.this, info, sessionCallback);
            int type = info.getAdType();
            ShowAdView v;

            // Types 1 and 8 become a banner view, 2 to 6 each map to their own view class, and any
            // other type gets no view.
            switch (type) {
                case 1:
                case 8:
                    int p = info.getPlatformId();
                    String s = info.getAdId();
                    int sz = info.getBannerSize();
                    Boolean top = info.getTop();
                    // The listener is reused as the Job when it already is one; otherwise it is
                    // wrapped in a ShowAdDelegate bound to this session.
                    Job job = (Object) listener instanceof Job
                            ? (Job) (Object) listener
                            : new ShowAdDelegate(AdSession.this, listener);
                    ProviderFactory.getInstance().getCleanProvider();
                    v = new ShowAdViewBanner(true, null, top, p, s, sz, job);
                    break;
                case 2:
                    int p2 = info.getPlatformId();
                    String s2 = info.getAdId();
                    v = new AdConfig(p2, s2, listener);
                    break;
                case 3:
                    int p3 = info.getPlatformId();
                    String s3 = info.getAdId();
                    v = new CustomShowAdView(p3, s3, listener);
                    break;
                case 4:
                    int p4 = info.getPlatformId();
                    String s4 = info.getAdId();
                    v = new AdError2(p4, s4, listener);
                    break;
                case 5:
                    int p5 = info.getPlatformId();
                    String s5 = info.getAdId();
                    v = new AppOpenShowAd(p5, s5, listener);
                    break;
                case 6:
                    int p6 = info.getPlatformId();
                    String s6 = info.getAdId();
                    v = new AdShowWrapper(p6, s6, listener);
                    break;
                default:
                    v = null;
                    info.toString();
                    AnalyticsManager.reportEvent();
                    int t = info.getAdType();
                    int p7 = info.getPlatformId();
                    String s7 = info.getAdId();
                    ErrorCode err = ErrorCode.ERROR_AD_TYPE_NOT_SUPPORTED;
                    // An unsupported type is reported as ERROR_AD_TYPE_NOT_SUPPORTED through the
                    // listener, and the early return below then skips loading.
                    listener.showRewardVideo(context, t, p7, s7, err.code, 0, err.message, null);
                    break;
            }

            if (v == null) {
                return;
            }

            // The size flag and the session's identifiers are copied onto the view before loading,
            // so its events are reported under this session.
            v.isLarge = AdSession.this.large;
            AdSession session = AdSession.this;
            v.setData(session.requestId, session.placement, session.scene, info);
            long expireTime = info.getAdExpiredTime();
            // Expiry is converted from seconds to milliseconds; for example, 3600 becomes
            // 3,600,000.
            v.setAdExpiredTime(expireTime * 1000L);
            v.startLoadAd(context);

            String adSite = session.scene;
            // The frequency record is made only after the load has started; any failure is
            // reported with code -3004 and swallowed, so it cannot undo the load.
            try {
                AdFrequencyHelper.recordRequest(AppContextHolder.Holder.instance.getAppContext(), adSite, info);
            } catch (Throwable t2) {
                try {
                    AdReporter.reportException(-3004, t2,
                            adSite, info.getAdType(), info.getInstanceId(), info.getPlatformId());
                } catch (Throwable t3) {
                    t3.printStackTrace();
                }
            }
        }

        @Override
        public final void onResult(Context context, int code, @NonNull ResultHolder result) {
            AdDataInfo info = this.info;
            info.toString();
            result.toString();
            AnalyticsManager.reportEvent();
            info.getAdType();
            info.getPlatformId();
            info.getAdId();
            result.toString();
            this.callback.onFailed(context);
        }
    }

    public abstract void prepareShow();

    public final void requestAd(Context context, @NonNull AdDataInfo info, @NonNull SessionCallback callback) {
        info.toString();
        info.toString();
        AnalyticsManager.reportEvent();
        // Precondition: the context must be an Application or an Activity; any other context fails
        // at once without reaching a source.
        if (!(context instanceof Application) && !(context instanceof Activity)) {
            info.toString();
            context.getClass();
            AnalyticsManager.reportEvent();
            info.getAdType();
            info.getPlatformId();
            info.getAdId();
            int errorCode = ErrorCode.ERROR_INIT_PLATFORM_APPLICATION.code;
            callback.onFailed(context);
            return;
        }

        // The source is found by platform id; with no source registered for that platform, the
        // request fails through onFailed.
        AdSource source = AdPreloader.getInstance().getBanner(info.getPlatformId());
        if (source == null) {
            info.toString();
            info.getPlatformId();
            AnalyticsManager.reportEvent();
            info.getAdType();
            info.getPlatformId();
            info.getAdId();
            StringBuilder sb = OutlineUtil.getString(DecodeUtils.a(""));
            sb.append(info.getPlatformId());
            callback.onFailed(context);
            return;
        }

        source.load(context, new ViewListener(info, callback));
    }

    public final void showLoadedAd(AdDataInfo info, ShowAdView view) {
        // The timer is cancelled before the shown check, so even a duplicate call clears a pending
        // timeout.
        if (this.timeoutFuture != null) {
            AdExecutors.cancel(this.timeoutFuture);
        }
        this.timeoutFuture = null;

        if (this.shown) return;

        this.showView = view;
        // The listener gets no session callback here, because this view is already loaded and only
        // its show events remain.
        AdShowEventListener listener = new AdShowEventListener(this, info, null);
        view.setAdEventListener(listener);
        this.shownInfo = info;
        this.shown = true;

        if (!this.adList.isEmpty()) {
            for (AdDataInfo item : this.adList) {
                // The winner is skipped by identity; every other candidate that carries a bid
                // tracker gets a loss report.
                if (item != null && item != info) {
                    BidInfo bid = item.getBidInfo();
                    if (bid != null && bid.tracker != null) {
                        info.getRealEcpm();
                        bid.tracker.reportLoss(item);
                    }
                }
            }
        }

        this.handler.onAdStatusChanged(this.slot, this.scene, info, view);

        info.toString();
        info.toString();
        AnalyticsManager.reportEvent();

        long now = System.currentTimeMillis();
        // Used both as the load time and the total time; for example, a startTime of 1000 and a
        // now of 1750 give 750 ms.
        long duration = now - this.startTime;
        AdReporter.reportAdLoadResult(
                this.requestId, this.placement, this.scene, this.traceId,
                info, this.slot, duration, true, duration, this.extra
        );
    }

    /**
     * Tries pooled views first and falls back to show(activity) with a timeout only when none is
     * ready.
     */
    public final void showAd(Activity activity) {
        synchronized (this.lock) {
            this.startTime = System.currentTimeMillis();
            AdRequest2 request = new AdRequest2();
            request.applyExtraInfo(this.extra);
            request.requestId = this.requestId;
            request.sessionId = this.placement;
            request.setAdId(this.scene);
            request.setSequence(this.slot);
            request.setRequestId5(this.traceId);
            AdReportHelper.reportIfDue(request);

            // Iterates a snapshot, so changes to adList during the loop do not affect it.
            List<AdDataInfo> copy = new ArrayList<>(this.adList);
            Iterator<AdDataInfo> it = copy.iterator();
            while (it.hasNext()) {
                AdDataInfo info = it.next();
                RalsaVio pool = RalsaVio.getInstance();
                long instanceId = info.getInstanceId();
                AdCandidate candidate = pool.removeAdById(this.slot, instanceId);
                // Only a candidate whose view reports a successful load is used, and the loop
                // stops at the first such one.
                if (candidate != null && candidate.adView.isLoadAdSuccess()) {
                    ShowAdView v = candidate.adView;
                    // The shown candidate is given index 0 before it is reported.
                    info.setIndex(0);
                    prepareShow();
                    showLoadedAd(info, v);
                    break;
                }
            }

            // Skipped when a pooled view was just shown or the session has expired, so no timer is
            // left pending in those cases.
            if (!this.shown && !this.expired) {
                show(activity);
                // Give up if nothing is shown within 60 seconds
                this.timeoutFuture = AdExecutors.schedule(new Runnable() {
                    @Override
                    public final void run() {
                        onTimeout();
                    }
                }, 60L, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Runs the same pooled-view search as showAd without an activity; its fallback calls destroy()
     * before scheduling the same timeout.
     */
    public final void startShow() {
        synchronized (this.lock) {
            this.startTime = System.currentTimeMillis();
            AdRequest2 request = new AdRequest2();
            request.applyExtraInfo(this.extra);
            request.requestId = this.requestId;
            request.sessionId = this.placement;
            request.setAdId(this.scene);
            request.setSequence(this.slot);
            request.setRequestId5(this.traceId);
            AdReportHelper.reportIfDue(request);

            List<AdDataInfo> copy = new ArrayList<>(this.adList);
            Iterator<AdDataInfo> it = copy.iterator();
            while (it.hasNext()) {
                AdDataInfo info = it.next();
                RalsaVio pool = RalsaVio.getInstance();
                long instanceId = info.getInstanceId();
                AdCandidate candidate = pool.removeAdById(this.slot, instanceId);
                if (candidate != null && candidate.adView.isLoadAdSuccess()) {
                    ShowAdView v = candidate.adView;
                    info.setIndex(0);
                    prepareShow();
                    showLoadedAd(info, v);
                    break;
                }
            }

            if (!this.shown && !this.expired) {
                destroy();
                // Give up if nothing is shown within 60 seconds
                this.timeoutFuture = AdExecutors.schedule(new Runnable() {
                    @Override
                    public final void run() {
                        onTimeout();
                    }
                }, 60L, TimeUnit.SECONDS);
            }
        }
    }

    public final void onTimeout() {
        if (this.timeoutFuture != null) {
            AdExecutors.cancel(this.timeoutFuture);
        }
        this.timeoutFuture = null;

        // A timeout that arrives after an ad was shown changes nothing.
        if (this.shown) return;

        // Setting shown here makes a later showLoadedAd for this session return early.
        this.shown = true;
        this.handler.onAdNotified(this.slot, this.scene);
        AnalyticsManager.reportEvent();

        long elapsed = System.currentTimeMillis() - this.startTime;
        // Reported as a failed load with a load time of 0, while the elapsed time since the show
        // call is still passed.
        AdReporter.reportAdLoadResult(
                this.requestId, this.placement, this.scene, this.traceId,
                this.shownInfo, this.slot, elapsed, false, 0L, this.extra
        );
    }

    /**
     * Outcome channel for one requestAd call; ViewListener and requestAd report failures through
     * onFailed.
     */
    public interface SessionCallback {
        void onSuccess(ShowAdView view);

        void onFailed(Context context);
    }
}
