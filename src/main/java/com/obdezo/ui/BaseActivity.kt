/*
 * Layers ad behaviour onto BaseActivity3. finish() may show a cached app-open or interstitial ad
 * before closing, onResume may show a resume ad or start a banner/native load, and bus events
 * track whether a full-screen ad is on screen. finish() checks stored timestamps, remote config,
 * VIP status and a per-class allow list, then hands the real close to finishWithDelay. Banner
 * loading flows from startAdTimer through runWhenResumed and onLayoutReady to loadBannerAd,
 * coordinated by the titleBarReady, layoutReady, bannerPending and adContainerShown flags. Work
 * requested while paused is queued in pendingResumeCallbacks and replayed by onResume.
 */
package com.obdezo.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.adsdk.base.main.ad.view.show.ShowAdView
import com.adsdk.core.ast.analytic.AstReportEventUtil
import com.adsdk.core.ast.analytic.LogEventUtil
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.ast.callback.UploadEventUti
import com.adsdk.core.ast.callback.command.ADCloseCommand
import com.adsdk.core.ast.callback.command.ADShowCommand
import com.adsdk.core.ast.factory.ProviderFactory
import com.obdezo.ui.util.AdsManager
import com.obdezo.ui.util.FastDoubleClickUtil
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.analytics.AsstAgentUtils
import com.belreza.core2.base.RxBus
import com.belreza.core2.base.modell.UserHelper
import com.belreza.core2.base.utils.AppMarketUtils
import com.belreza.core2.base.utils.ManufacturerUtils
import com.belreza.core2.base.utils.NetworkUtils
import com.belreza.core2.base.utils.OutlineUtil
import com.belreza.core2.base.utils.RemoteConfigUtils
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import com.alvetor.utils.localepick.LocaleLangUtil
import app.base.BaseActivity3
import dialog.ProgressDialogFragment
import stats.AppStatsUtil
import utils.RxUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

abstract class BaseActivity : BaseActivity3() {
    /**
     * titleBarReady and layoutReady are both set by onLayoutReady, and loadBannerAd refuses to
     * load until both are true.
     */
    var titleBarReady: Boolean = false
    /**
     * Set when the delayed check in onLayoutReady wants a banner; cleared first thing in
     * loadBannerAd.
     */
    var bannerPending: Boolean = false
    /**
     * Set to true whenever setAdContainerVisible(false) runs; a banner load only starts while this
     * is true.
     */
    var adContainerShown: Boolean = false
    var layoutReady: Boolean = false
    var bannerAdView: ShowAdView? = null
    var fadeInAnimation: AlphaAnimation? = null
    /**
     * Lazily created by findViewCached, keyed by view id.
     */
    var viewCache: HashMap<Int, View?>? = null
    var isPaused: Boolean = false
    /**
     * Tells onResume whether pendingResumeCallbacks holds work queued by runWhenResumed during a
     * pause.
     */
    var hasPendingResumeCallbacks: Boolean = false
    var pendingResumeCallbacks: ArrayList<() -> Unit>? = null
    var loadingDialog: ProgressDialogFragment? = null
    var adTimerDisposable: Disposable? = null
    var unusedCount: Int = 0
    var unusedTimestamp: Long = 0L
    /**
     * Stays true until the first onResume that takes the resume-ad branch without returning early.
     * It stops a resume ad on the activity's very first resume.
     */
    var firstResume: Boolean = true
    /**
     * Latched to true in finish() once the back-press cooldown has passed; nothing in this class
     * resets it.
     */
    var backPressAdAllowed: Boolean = false
    @JvmField
    var showingBackPressAd: Boolean = false
    @JvmField
    var adsEnabledOnResume: Boolean = false
    var fastAdAllowed: Boolean = true
    /**
     * Counts every tick of every timer started by startAdTimer; it is never reset here, so the
     * 100-tick cap covers the activity's whole lifetime.
     */
    var adTimerTicks: Int = 0
    var firstBannerLoad: Boolean = true
    private var busCloseDisposable: Disposable? = null
    private var busShowDisposable: Disposable? = null

    /**
     * SPHelper is initialised with the raw context, then the context wrapped by AppStatsUtil is
     * passed to the superclass; any exception is printed and swallowed.
     */
    public override fun attachBaseContext(context: Context?) {
        try {
            val sp = SPHelper.getInstance()
            sp.initOld(context)
            val wrapped = AppStatsUtil.wrapContext(context)
            super.attachBaseContext(wrapped)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
    }

    fun noOp() {
    }

    final override fun initTitleBar() {
        super.initTitleBar()
        titleBar?.setSubPageTitle(getString(R.string.app_name_launcher))
        titleBar?.showLeftButton(applicationContext, R.drawable.ic_return)
    }

    override fun finish() {
        // Analytics key logged after a back-press ad is shown, one per concrete activity class.
        val adEventKey = "ad_backpress_${javaClass.name}"
        // "ad_backpress" is stamped in onCreate of every activity, so this measures time since the
        // most recently created one. Example: stamp 10 000, now 40 000, threshold 20 000 gives 30
        // 000 > 20 000, so the ad becomes allowed.
        val createdAt = SPHelper.getInstance().getLong("ad_backpress", 0L)
        val threshold: Long = RemoteConfigUtils.getLong("ad_backpress_threshold")
        if (System.currentTimeMillis() - createdAt > threshold) {
            backPressAdAllowed = true
        }

        // "chain_ads_rest_time" holds a future timestamp; until it passes, finishing never shows
        // an ad.
        if (System.currentTimeMillis() < SPHelper.getInstance()
                .getLong("chain_ads_rest_time", 0L)
        ) {
            finishWithDelay(0L)
        } else if (!backPressAdAllowed) {
            finishWithDelay(0L)
        } else if (backpressActivityList == null) {
            finishWithDelay(0L)
        } else {
            val isVip: Boolean
            // With no market VIP answer, VIP status comes from the stored user's memberlevel (> 0
            // means VIP) and is recorded through OutlineUtil.setIsVip, whose return value is used.
            if (AppMarketUtils.isVip() == null) {
                val userModel = UserHelper.getUserModel()
                isVip = OutlineUtil.setIsVip(userModel != null && userModel.memberlevel > 0)
            } else {
                isVip = OutlineUtil.isVip()
            }

            if (isVip) {
                finishWithDelay(0L)
            } else {
                // The shared list starts empty and is filled from the provider on the first
                // attempt, so later activities reuse it.
                if (backpressActivityList?.size == 0) {
                    val instance: ProviderFactory = ProviderFactory.getInstance()
                    backpressActivityList =
                        instance.getCleanProvider().backpressAdActivityList
                }

                // Only activity classes named in the list may show a back-press ad.
                if (!backpressActivityList!!.contains(javaClass.name)) {
                    finishWithDelay(0L)
                } else if (!NetworkUtils.isNetworkConnected(this)) {
                    finishWithDelay(0L)
                } else if (FastDoubleClickUtil.isFastShowAdsThanThreshold(
                        5000L,
                        "ad_inters",
                        "ad_inters_threshold"
                    )
                ) {
                    finishWithDelay(0L)
                } else {
                    // Remote switch defaulting to on. Type 1 selects an app-open ad; any other
                    // value, including the default 2, selects an interstitial.
                    if (RemoteConfigUtils.getBoolean("ad_backpress_enabled", true)) {
                        val adType: Int = RemoteConfigUtils.getInt("ad_backpress_type", 2)
                        if (adType == 1) {
                            // Only an ad already cached is shown; otherwise the activity closes
                            // immediately.
                            if (AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess()) {
                                val dialog = loadingDialog
                                if (dialog != null) {
                                    dialog.dismissDelegate.hasShownOrWillShowWhenOnResume(this, "AdLoadingDialogFragment")
                                }
                                // Set before the delay so that onResume, run when the ad closes,
                                // skips its own resume ad.
                                showingBackPressAd = true
                                // Waits 300 ms, then runs on the main thread to show the ad,
                                // record the show time, log, and close the activity 100 ms later.
                                Observable.timer(300L, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Consumer<Long> {
                                        @Throws(Exception::class)
                                        override fun accept(tick: Long?) {
                                            // Stored in the companion, so the latest event name is
                                            // shared across all activities.
                                            lastAdEventName = "ad_backpress_appopen"
                                            AdsManager.getInstance()
                                            val eventName = lastAdEventName
                                            if (RemoteConfigUtils.getBoolean(
                                                    "ad_enable_backpress_threshold",
                                                    true
                                                )
                                            ) {
                                                AstAdUtil.showOnlyCacheAppOpenAd(
                                                    this@BaseActivity,
                                                    eventName
                                                )
                                                // Recording the show time feeds the fast-show check
                                                // above on the next finish.
                                                SPHelper.getInstance().setLong(
                                                    "ad_inters",
                                                    System.currentTimeMillis()
                                                )
                                            } else {
                                                AstAdUtil.showOnlyCacheAppOpenAd(
                                                    this@BaseActivity,
                                                    eventName
                                                )
                                                SPHelper.getInstance().setLong(
                                                    "ad_inters",
                                                    System.currentTimeMillis()
                                                )
                                            }

                                            LogEventUtil.logEventToAllAnalytics(adEventKey)
                                            dismissLoadingDialog()
                                            // The short delay lets the ad start before the
                                            // activity closes.
                                            finishWithDelay(100L)
                                        }
                                    })
                            } else {
                                finishWithDelay(0L)
                            }
                        } else {
                            if (AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess()) {
                                val dialog = loadingDialog
                                if (dialog != null) {
                                    dialog.dismissDelegate.hasShownOrWillShowWhenOnResume(this, "AdLoadingDialogFragment")
                                }
                                showingBackPressAd = true
                                Observable.timer(300L, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Consumer<Long> {
                                        @Throws(Exception::class)
                                        override fun accept(tick: Long?) {
                                            lastAdEventName = "ad_backpress_inter"
                                            AdsManager.getInstance()
                                            val eventName = lastAdEventName
                                            // Counts interstitial back-press shows in preferences,
                                            // e.g. a stored 2 becomes 3.
                                            val chainCount = SPHelper.getInstance()
                                                .getInt("chain_ads_threshold", 0) + 1
                                            SPHelper.getInstance()
                                                .setInt("chain_ads_threshold", chainCount)
                                            AstAdUtil.showOnlyCacheInterstitialAd(
                                                this@BaseActivity,
                                                eventName
                                            )
                                            SPHelper.getInstance().setLong(
                                                "ad_inters",
                                                System.currentTimeMillis()
                                            )

                                            LogEventUtil.logEventToAllAnalytics(adEventKey)
                                            dismissLoadingDialog()
                                            finishWithDelay(100L)
                                        }
                                    })
                            } else {
                                finishWithDelay(0L)
                            }
                        }
                    } else {
                        finishWithDelay(0L)
                    }
                }
            }
        }
    }

    /**
     * Routes the superclass resume hook into onBackPressed; any exception is printed.
     */
    final override fun resume() {
        try {
            onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val now: Long = System.currentTimeMillis()
        val sp = SPHelper.getInstance()
        // Creation timestamp that finish() compares with "ad_backpress_threshold".
        sp.setLong("ad_backpress", now)

        PreferenceManager.getDefaultSharedPreferences(this)
        LocaleLangUtil.getInstance().putWeakReferenceActivity(this)

        // The loading dialog is prepared here but not shown; it cannot be cancelled by the user,
        // so it is closed through dismissLoadingDialog.
        val params = ProgressDialogFragment.DialogParams()
        params.message = getString(R.string.msg_preparing_ad)
        params.cancelable = false
        params.title = "preparingAd"
        val dialog = ProgressDialogFragment()
        loadingDialog = dialog
        val args = Bundle()
        args.putParcelable("parameter", params)
        loadingDialog?.setArguments(args)
        // Any interstitial, app-open or rewarded close event clears the shared full-screen flag.
        // Errors reach the empty consumer and are ignored.
        busCloseDisposable = RxBus.getDefault().toFlowable(ADCloseCommand::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<ADCloseCommand> { command ->
                    if (command.isInterstitialAdType() || command.isAppOpenAdType() || command.isRewardedAdType()
                    ) {
                        AdStateHolder.isFullScreenAdShowing = false
                    }
                },
                Consumer<Throwable> {
                })
        // The matching show events set the shared flag, which onResume reads to avoid stacking ads
        // over a full-screen one.
        busShowDisposable = RxBus.getDefault().toFlowable(ADShowCommand::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<ADShowCommand> { command ->
                    if (command.isInterstitialAdType() || command.isAppOpenAdType() || command.isRewardedAdType()
                    ) {
                        AdStateHolder.isFullScreenAdShowing = true
                    }
                },
                Consumer<Throwable> {
                })
        hasPendingResumeCallbacks = false
    }

    public override fun onDestroy() {
        try {
            // Disposes the banner timer and both bus subscriptions so no callback reaches a
            // destroyed activity; all steps share one try, so an exception skips the rest.
            RxUtil.disposeQuietly(adTimerDisposable)
            RxUtil.disposeQuietly(busCloseDisposable)
            RxUtil.disposeQuietly(busShowDisposable)
            AstReportEventUtil.reportBehaviorContent()
            LocaleLangUtil.getInstance().removeActivity(this)
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onPause() {
        super.onPause()
        // From here runWhenResumed queues work instead of running it. Disposing the timer stops
        // banner polling while the activity is in the background.
        isPaused = true
        RxUtil.disposeQuietly(adTimerDisposable)
    }

    public override fun onRestart() {
        super.onRestart()
        val userModel = UserHelper.getUserModel()
        // Rebinds the analytics user identifier only when a stored user has a non-empty snid.
        if (userModel != null && !TextUtils.isEmpty(userModel.snid)) {
            val agentUtils: AsstAgentUtils = AsstAgentUtils.getInstance()
            val snid: String = userModel.snid
            agentUtils.bindUserIdentifier(snid)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Banner work runs only when enabled by the subclass and no full-screen ad is up. On the
        // first pass, a cached banner is shown at once; otherwise startAdTimer polls for one.
        if (adsEnabledOnResume && !AdStateHolder.isFullScreenAdShowing) {
            if (firstBannerLoad) {
                firstBannerLoad = false
                if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) {
                    if (!FastDoubleClickUtil.isFastShowAdFuncUseV2() || fastAdAllowed) {
                        // On the very first resume isPaused is still false, so this runs
                        // immediately. After a pause it is queued, then replayed by the block
                        // below in this same onResume.
                        runWhenResumed(ResumeAdAction(this))
                    }
                } else {
                    startAdTimer()
                }
            } else {
                startAdTimer()
            }
        }

        isPaused = false
        // Queued callbacks run in the order they were added. The queue is then dropped, so each
        // runs once.
        if (hasPendingResumeCallbacks) {
            pendingResumeCallbacks?.size
            val callbacks = pendingResumeCallbacks
            if (callbacks != null) {
                for (function in callbacks) {
                    function.invoke()
                }
            }

            hasPendingResumeCallbacks = false
            pendingResumeCallbacks?.clear()
            pendingResumeCallbacks = null
        }

        isPaused = false
        // Resume-ad logic is skipped while a full-screen ad is showing.
        if (!AdStateHolder.isFullScreenAdShowing) {
            if (showingBackPressAd) {
                showingBackPressAd = false
                UploadEventUti.isBackground
            } else {
                try {
                    if (AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess()) {
                        // A stored "loaded_splash_ad" flag is consumed once: cleared here, so the
                        // next resume may show a resume ad.
                        if (ManufacturerUtils.getBooleanFromSpV1(this, "loaded_splash_ad")) {
                            ManufacturerUtils.putBooleanV1(this, "loaded_splash_ad", false)
                            UploadEventUti.isBackground = false
                        } else if (!firstResume) {
                            AdsManager.getInstance()
                            AdsManager.showResumeAd(this)
                            return
                        }
                    }

                    firstResume = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    public override fun onStop() {
        super.onStop()
        // The banner view is released only when the activity is actually finishing, not on an
        // ordinary stop.
        if (isFinishing) {
            try {
                val adView = bannerAdView
                adView?.clearAd()

                bannerAdView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Makes both system bars transparent with dark icons, hides the navigation bar and the action
     * bar, and lets a swipe bring the bars back temporarily.
     */
    fun setupTransparentBars() {
        val insetsController =
            androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
        window.navigationBarColor = Color.parseColor("#00ffffff")
        insetsController?.hide(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
        insetsController?.isAppearanceLightNavigationBars = true
        window.statusBarColor = Color.parseColor("#00ffffff")
        insetsController?.isAppearanceLightStatusBars = true
        supportActionBar?.hide()
        insetsController?.systemBarsBehavior =
            androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Hiding the container here also sets adContainerShown. The check is posted 1 s later on the
     * guideline view, and runs only if that view exists and the activity is still alive and ready.
     */
    fun onLayoutReady() {
        titleBarReady = true
        layoutReady = true
        setAdContainerVisible(false)
        val guideline = findViewCached(com.google.android.material.R.id.guideline)
        guideline?.postDelayed({
            if (!isFinishing && titleBarReady && layoutReady) {
                bannerPending = true
                // The lock keeps this check-and-load from interleaving with the same sequence in
                // setAdContainerVisible.
                synchronized(this) {
                    if (adContainerShown) {
                        loadBannerAd()
                    }
                }
            }
        }, 1000L)
    }

    fun setAdContainerVisible(show: Boolean) {
        if (show) {
            // The 500 ms fade-in is built once and reused for every show.
            if (fadeInAnimation == null) {
                val animation = AlphaAnimation(0.0f, 1.0f)
                animation.duration = 500L
                fadeInAnimation = animation
            }
            val view = findViewCached(R.id.ll_main_ad_condense) as LinearLayout?
            view?.setVisibility(View.VISIBLE)
            val container = findViewCached(R.id.ll_main_ad_condense) as LinearLayout?
            container?.startAnimation(fadeInAnimation)
            return
        }
        val container =
            findViewCached(R.id.ll_main_ad_condense) as LinearLayout?
        container?.setVisibility(View.GONE)
        // Once the container is hidden, a load requested by onLayoutReady (bannerPending) starts
        // here.
        adContainerShown = true
        if (bannerPending) {
            synchronized(this) {
                if (adContainerShown) {
                    loadBannerAd()
                }
            }
        }
    }

    /**
     * VIP users get no banner polling: any running timer is disposed and none is started.
     */
    fun startAdTimer() {
        if (VipAdUtil.isVip() == true) {
            RxUtil.disposeQuietly(adTimerDisposable)
            return
        }
        // Disposing first keeps at most one polling timer alive.
        RxUtil.disposeQuietly(adTimerDisposable)
        val interval =
            Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
        val observed = interval.observeOn(AndroidSchedulers.mainThread())
        // Polls every 500 ms on the main thread until a mixed banner/native ad is cached. If the
        // V2 fast-show rule is on, fastAdAllowed must also be true.
        adTimerDisposable = observed.subscribe(object : Consumer<Long> {
            @Throws(Exception::class)
            override fun accept(tick: Long?) {
                val canShow: Boolean
                adTimerTicks++
                if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) {
                    if (FastDoubleClickUtil.isFastShowAdFuncUseV2()) {
                        if (!fastAdAllowed) {
                            canShow = false
                        } else {
                            canShow = true
                        }
                    } else {
                        canShow = true
                    }

                    if (canShow) {
                        // Queued through runWhenResumed, so the layout-ready step and timer
                        // disposal wait until the activity is resumed.
                        runWhenResumed(object : Function0<Unit> {
                            override fun invoke() {
                                onLayoutReady()
                                RxUtil.disposeQuietly(adTimerDisposable)
                            }
                        })
                    }
                }

                // Stops after 100 total ticks, about 50 s at 500 ms.
                if (adTimerTicks >= 100) {
                    RxUtil.disposeQuietly(adTimerDisposable)
                }
            }
        })
    }

    /**
     * Top padding equals the status bar height and bottom padding is 8 dp; e.g. a density of 2.75
     * gives 8 × 2.75 = 22 px.
     */
    fun applyStatusBarPadding(view: ViewGroup) {
        val statusBarHeight: Int = getStatusBarHeight(this)
        val paddingDp: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8.0f,
            this.resources.displayMetrics
        ).roundToInt()
        view.setPadding(0, statusBarHeight, 0, paddingDp)
    }

    fun setLightStatusBarIcons(enabled: Boolean) {
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
            ?.setAppearanceLightStatusBars(enabled)
    }

    fun loadBannerAd() {
        // Cleared before setAdContainerVisible(false), so that call does not call back into this
        // method.
        bannerPending = false
        if (isFinishing) {
            return
        }
        setAdContainerVisible(false)
        // Checked again after the container update, since a load needs both readiness flags.
        if (isFinishing || !titleBarReady || !layoutReady) {
            return
        }

        val adView: ShowAdView? = bannerAdView
        // Any previous ad is cleared before a new one replaces it in bannerAdView.
        adView?.clearAd()

        val adLayout = findViewCached(R.id.layout_ad) as RelativeLayout?
        bannerAdView = AstAdUtil.showMixBannerNativeAdNew(
            true,
            this,
            true,
            R.layout.view_native_layout_2_new_n,
            adLayout,
            null,
            "NewMode_Native",
            true,
            BannerAdListener(this)
        )
    }

    /**
     * Dismisses only when the fragment's dialog exists and is on screen.
     */
    fun dismissLoadingDialog() {
        val dialog = loadingDialog
        if (dialog != null) {
            val dialog1 = dialog.dialog
            if (dialog1?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Runs the function at once unless paused. Otherwise it is appended to pendingResumeCallbacks
     * for onResume to replay in call order.
     */
    fun runWhenResumed(onResumeFunc: () -> Unit) {
        if (!isPaused) {
            onResumeFunc()
            return
        }
        hasPendingResumeCallbacks = true
        if (pendingResumeCallbacks == null) {
            pendingResumeCallbacks = ArrayList()
        }

        val callbacks = pendingResumeCallbacks
        if (callbacks != null && !callbacks.isEmpty()) {
            val queued = pendingResumeCallbacks
            if (queued != null && queued.contains(FunctionCallWrapper(onResumeFunc))) {
                return
            }
        }

        pendingResumeCallbacks?.add(onResumeFunc)
    }

    /**
     * The dialog dismissal is posted to the main thread asynchronously.
     */
    fun finishWithDelay(delayMillis: Long) {
        Observable.just(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(value: Boolean?) {
                    dismissLoadingDialog()
                }
            })
        // A positive delay closes through a timer. Zero closes synchronously. Both paths call the
        // superclass finish, so the ad logic in this class's finish() is not re-entered.
        if (delayMillis > 0L) {
            Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    @Throws(Exception::class)
                    override fun accept(tick: Long?) {
                        super@BaseActivity.finish()
                    }
                })
        } else {
            super.finish()
        }
    }

    /**
     * Results are cached by id. A null lookup is stored but treated as a miss, so it is searched
     * again next time.
     */
    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cached = viewCache!![id]
        if (cached != null) return cached
        val view = findViewById<View>(id)
        viewCache!![id] = view
        return view
    }

    companion object {
        @JvmField
        var lastAdEventName: String = "BTN_HOME_START_SERVICE"
        @JvmField
        var pendingFinishCount: Int = 0
        @JvmField
        var lastBackPressTime: Long = 0L
        @JvmField
        var lastResumeTime: Long = 0L
        @JvmField
        var backpressActivityList: List<String>? = ArrayList()

        @JvmStatic
        @SuppressLint("DiscouragedApi, InternalInsetResource")
        fun getStatusBarHeight(activity: Activity): Int {
            // Returns 0 when the window has FLAG_FULLSCREEN set or the platform dimension resource
            // cannot be found; otherwise the size in pixels.
            val isFullscreen =
                (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
            if (isFullscreen) return 0

            val resourceId =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
        }
    }
}
