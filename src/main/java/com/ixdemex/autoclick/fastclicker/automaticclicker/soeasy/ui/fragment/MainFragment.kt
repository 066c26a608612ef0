/*
 * Runs the app's home screen: two grids of menu entries, a start/stop button for the overlay
 * clicker service, a 60% or 40% sale countdown and a native banner ad. onServiceConnectionChanged
 * restyles the button and posts MainResumeEvent before the update and ConnectionChangedEvent after
 * it. onResume or a visibility change calls checkAdOnVisible, which either schedules the banner at
 * once from a cached ad or starts pollAdReady to wait for one. scheduleBannerAd,
 * setAdCondenseVisible and showBannerAd share four flags, so the banner loads only after the
 * condensed placeholder is hidden and a one-second delay has passed. toggleService either stops
 * the running service or starts it after network and accessibility checks.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.adsdk.base.main.ad.view.show.ShowAdView
import com.adsdk.core.ast.callback.AstAdUtil
import com.airbnb.lottie.LottieAnimationView
import com.obdezo.ui.util.AdsManager
import com.obdezo.ui.util.FastDoubleClickUtil
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.checkComponentNotNull
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1.LockingServiceController
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumSaleActivity
import com.bumptech.glide.Glide
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil

import app.autoclick.panel.ClickerSettingsPresenter
import app.autoclick.panel.OverlayController
import app.autoclick.panel.ServiceConnectionListener
import app.clicker.provider.ContextClickerProvider
import store.LuckyStore
import app.ticker.CoroutineLauncher
import app.user.level.CommonUtils
import app.util2.AppUtils
import app.autoopen.ClickHandler
import menu.MainMenuItem
import events.AppEvent
import events.ConnectionChangedEvent
import events.MainResumeEvent
import events.NoNetworkEvent
import events.ToggleServiceRequestEvent
import app.preload.AdPreloader
import coroutine.CountdownJob
import coroutine.CountdownTask
import kotlinx.coroutines.cancel
import adapter.MainItemAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("DEPRECATION")
class MainFragment : BaseFragment(), ServiceConnectionListener {
    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Supplies the click-data preferences, the overlay service binding and the accessibility state
     * used throughout; it is assigned in onCreateView, so every method that reads it needs the
     * view built first.
     */
    lateinit var controller: OverlayController
    lateinit var presenter: ClickerSettingsPresenter
    lateinit var statusText: TextView
    lateinit var startIcon: ImageView
    lateinit var luckyDrawButton: ConstraintLayout
    lateinit var saleLayout: LinearLayout
    lateinit var countDownSaleText: TextView
    lateinit var percentSaleText: TextView
    lateinit var startAnimation: LottieAnimationView
    lateinit var extendedRecycler: RecyclerView
    lateinit var simpleRecycler: RecyclerView
    lateinit var simpleAdapter: MainItemAdapter
    lateinit var extendedAdapter: MainItemAdapter
    var simpleItems = ArrayList<MainMenuItem>()
    var extendedItems = ArrayList<MainMenuItem>()
    /**
     * The running 60% sale countdown; onResume starts a new one only when this is null or
     * cancelled, so repeated resumes don't stack timers.
     */
    var countdown60: CountdownTask? = null
    /**
     * The running 40% sale countdown, checked the same way in showSale40.
     */
    var countdown40: CountdownTask? = null
    lateinit var rotateImage: ImageView
    /**
     * Subscription of the current ad-ready poll; onPause, onDestroy, the invisible branch of
     * checkAdOnVisible and a new poll all stop the previous one by disposing it.
     */
    var pollDisposable: Disposable? = null
    /**
     * Consulted only when FastDoubleClickUtil.isFastShowAdFuncUseMainV2() is true; then it alone
     * decides whether a cached ad may be scheduled.
     */
    var adAllowed = true
    /**
     * Counts the ticks of the current pollAdReady run; each run starts it again at 0.
     */
    var checkCount = 0
    /**
     * The banner currently shown; showBannerAd clears it before replacing it, and onStop clears it
     * when the activity is finishing.
     */
    var adView: ShowAdView? = null
    /**
     * Created on the first fade-in and reused for every later one.
     */
    var fadeInAnimation: AlphaAnimation? = null
    /**
     * True until checkAdOnVisible's first pass beyond its start-up checks; after that, every
     * visible call goes straight to pollAdReady.
     */
    var canCheckAd = true
    /**
     * Set by scheduleBannerAd; the delayed runnable and showBannerAd both return without loading
     * unless this and viewsReady are true.
     */
    var bannerScheduled = false
    var viewsReady = false
    /**
     * Set when the one-second delay in scheduleBannerAd has run; if it is still set when the
     * layout is hidden later, setAdCondenseVisible loads the banner at once.
     */
    var delayElapsed = false
    /**
     * Set once the condensed ad layout has been hidden; the banner loads only while this is true.
     */
    var adContainerHidden = false

    /**
     * Marks the banner as wanted and hides the condensed layout. One second later, on the
     * guideline view's handler, it loads the banner if the activity is still alive, the flags
     * still hold and the layout is hidden. If the view or the guideline is missing, nothing is
     * posted, and only the immediate path through setAdCondenseVisible can load the ad.
     */
    fun scheduleBannerAd() {
        bannerScheduled = true
        viewsReady = true
        setAdCondenseVisible(false)
        view?.findViewById<View>(R.id.guideline)
            ?.postDelayed({
                activity?.takeIf { !it.isFinishing }?.let {
                    if (!bannerScheduled || !viewsReady) return@let
                    delayElapsed = true
                    // Inside these lambdas `this` is the fragment, so this lock is the same
                    // monitor that @Synchronized takes on showAdIfReady.
                    synchronized(this) {
                        if (adContainerHidden) showBannerAd()
                    }
                }
            }, 1000L)
    }

    /**
     * Shows the condensed ad layout with a 500 ms fade from alpha 0 to 1, or hides it. Hiding also
     * marks the container hidden and, when the delay in scheduleBannerAd has already elapsed, goes
     * on to load the banner.
     */
    fun setAdCondenseVisible(visible: Boolean) {
        if (visible) {
            if (fadeInAnimation == null) {
                fadeInAnimation = AlphaAnimation(0.0f, 1.0f).apply { duration = 500L }
            }
            view?.findViewById<LinearLayout>(R.id.ll_main_ad_condense)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.ll_main_ad_condense)?.startAnimation(fadeInAnimation)
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_main_ad_condense)?.visibility = View.GONE
            adContainerHidden = true
            if (delayElapsed) {
                showAdIfReady()
            }
        }
    }

    /**
     * Shows the 40% sale strip, whose tap opens the premium screen with sub_sale SALE_40, and
     * counts down timeLeft in whole seconds; for example, 90,500 ms gives 90. ResultRefSetter
     * fills countdownRef with the job when the countdown starts, so onEnd can hide the strip and
     * cancel that job.
     */
    fun showSale40(timeLeft: Long) {
        val countdownRef = Ref.ObjectRef<CountdownJob?>()
        saleLayout.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    NewPremiumSaleActivity::class.java
                ).putExtra("sub_sale", "SALE_40")
            )
        }
        saleLayout.visibility = View.VISIBLE
        percentSaleText.text = "40% OFF"

        // A countdown that is still running is kept, so calling this on every resume does not
        // start a second timer.
        if (countdown40 == null || countdown40!!.isCancelled) {
            countdown40 = CoroutineLauncher.launch(
                requireActivity(),
                (timeLeft.toInt()) / 1000,
                onStart = ResultRefSetter(countdownRef),
                onEnd = {
                    saleLayout.visibility = View.GONE
                    countdownRef.element?.cancel()
                },
                action = object : CoroutineLauncher.CountdownListener {
                    override fun onStart() {}

                    override fun onFinish() {}

                    override fun onCountdown(i: Int) {
                        // i counts seconds and is turned back into milliseconds for the formatter;
                        // for example, 125 becomes 125,000.
                        val hhmmss = CommonUtils.getHHmmssCountdown((i * 1000).toLong())
                        countDownSaleText.text = hhmmss
                    }

                }
            )
        }
    }

    /**
     * Loads the banner only when the condensed layout is hidden; the lock serialises this with the
     * same check in scheduleBannerAd's delayed runnable.
     */
    @Synchronized
    fun showAdIfReady(){
        if(adContainerHidden){
            showBannerAd()
        }
    }

    /**
     * Loads the native banner into layout_ad while the activity is alive and the banner is still
     * scheduled, then asks AdPreloader to preload the next one.
     */
    fun showBannerAd() {
        // Cleared first so that the setAdCondenseVisible(false) call below does not see an elapsed
        // delay and re-enter showBannerAd through showAdIfReady.
        delayElapsed = false
        if (activity?.isFinishing == false) {
            setAdCondenseVisible(false)
            activity?.takeIf { !it.isFinishing }?.let { fragActivity ->
                if (!bannerScheduled || !viewsReady) return@let

                // The previous ad is cleared before the new one replaces the reference.
                adView?.clearAd()
                adView = AstAdUtil.showMixBannerNativeAdNew(
                    true,
                    fragActivity,
                    true,
                    R.layout.view_native_layout_2_new_n,
                    view?.findViewById<RelativeLayout>(R.id.layout_ad),
                    null,
                    "NewMode_Native",
                    true,
                    object : AstAdUtil.AdLoadListener {
                        override fun onResetLayout() {}
                        override fun onLoadSuccess(adFrom: String?, isCache: Boolean) {}
                        override fun onLoadFial() {}
                        override fun onClick() {}
                        override fun onAdImpression(adFrom: String?) {}
                    }
                )

                AdPreloader.getInstance().preloadGeneric(context)
            }
        }
    }

    override fun onSaveFlagChanged() {
    }

    /**
     * Called when the overlay service connects or disconnects. The running state picks the stop or
     * start animation, drawable and label, so the button shows what a tap through toggleService
     * will do.
     */
    override fun onServiceConnectionChanged() {
        EventBus.getDefault().post(MainResumeEvent())

        if (AppUtils.isServiceRunning(context)) {
            startAnimation.setAnimation(R.raw.stop)
            // Glide is tried first; if it throws, the drawable is set directly so the button still
            // changes.
            try {
                Glide.with(requireContext()).load(R.drawable.bg_circle_stop).into(startIcon)
            } catch (e: Exception) {
                startIcon.setImageResource(R.drawable.bg_circle_stop)
            }
            // While the clicker runs, the locking service is switched off.
            LockingServiceController.toggleLockingService(requireContext(), false)
            statusText.setText(R.string.str_stop)
        } else {
            startAnimation.setAnimation(R.raw.start)
            try {
                Glide.with(requireContext()).load(R.drawable.bg_circle_start).into(startIcon)
            } catch (e: Exception) {
                startIcon.setImageResource(R.drawable.bg_circle_start)
            }
            statusText.setText(R.string.str_start)
        }
        EventBus.getDefault().post(ConnectionChangedEvent())
    }

    override fun setupListeners() {

    }

    override fun initListeners() {

    }

    override fun initViews() {

    }

    override fun initData() {

    }

    /**
     * Inflates the layout; takes the clicker controller, a context and the click-data listener
     * from the component; builds both menu grids; starts the rotating image; and wires the start,
     * lucky-draw and service callbacks.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        val component = getComponent() as ContextClickerProvider
        controller = component.provideClicker()
        val providerHolder = component.fragmentProvider
        val hostFragment = providerHolder.fragment
        // The provider's own fragment is preferred, and its hostFragment is used when that is
        // null; a null context ends creation with a NullPointerException.
        val providedContext = (hostFragment ?: providerHolder.hostFragment).context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val clickDataListener = component.clickDataProvider.providePointClickData()
        checkComponentNotNull(clickDataListener)
        presenter = ClickerSettingsPresenter(providedContext, clickDataListener)
        this.statusText = view.findViewById(R.id.txtStatus)
        this.simpleRecycler = view.findViewById(R.id.rvSimple)
        this.extendedRecycler = view.findViewById(R.id.rvExtended)
        this.startAnimation = view.findViewById(R.id.startAnimation)
        this.startIcon = view.findViewById(R.id.bgStartService)
        this.luckyDrawButton = view.findViewById(R.id.btnLuckyDraw)
        this.saleLayout = view.findViewById(R.id.layoutSale)
        this.countDownSaleText = view.findViewById(R.id.tvCountDownSale)
        this.percentSaleText = view.findViewById(R.id.tvPercentSale)
        this.rotateImage = view.findViewById(R.id.imgRotate)
        // The third constructor argument is 1, 2 or 3 here and 1, 2, 3, 6, 7 or 8 in
        // extendedItems, so a number alone does not tell the two lists apart.
        simpleItems = ArrayList()
        simpleItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_settings),
                R.drawable.ic_setting_1, 1
            )
        )
        simpleItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_tutorial),
                R.drawable.ic_tutorial, 2
            )
        )
        simpleItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_permissions),
                R.drawable.ic_permission_1, 3
            )
        )
        extendedItems = ArrayList()
        extendedItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_Custom_size),
                R.drawable.ic_home_custom_size, 1
            )
        )
        extendedItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_Auto_start),
                R.drawable.bg_home_auto_start, 2
            )
        )
        extendedItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_Usage_report),
                R.drawable.bg_home_usage_report, 3
            )
        )
        extendedItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_Skins),
                R.drawable.bg_home_skins, 6
            )
        )
        extendedItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_CPS_test),
                R.drawable.bg_home_cps_test, 7
            )
        )
        extendedItems.add(
            MainMenuItem(
                context!!.resources.getString(R.string.str_rate_us),
                R.drawable.ic_rate_heart, 8
            )
        )


        simpleAdapter = MainItemAdapter(this, R.layout.item_main_simple, simpleItems)
        extendedAdapter = MainItemAdapter(this, R.layout.item_main_extend, extendedItems)

        // One full turn every 2000 ms at constant speed, repeated without end, starting as soon as
        // the view is built.
        val objectAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 360f)
        objectAnimator.setDuration(2000);// thời gian xoay quanh 1 vòng
        objectAnimator.setInterpolator(LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE)
        objectAnimator.start()

        extendedAdapter.onItemClickListener = androidx.core.view.inputmethod.b(this)
        simpleAdapter.onItemClickListener = com.applovin.impl.sdk.ad.h_2(this, 3)

        this.setupGridRecycler(this.simpleRecycler, this.simpleAdapter)
        this.setupGridRecycler(this.extendedRecycler, this.extendedAdapter)
        AnimationUtils.loadAnimation(context, R.anim.amin_home)
            .setInterpolator(AccelerateInterpolator())
        controller.callback = this
        // Registers the controller as a preference listener on the click data, and binds the
        // overlay service only if it is already running, so the button matches the real state on
        // first display.
        controller.clickDataListener.registerOnSharedPreferenceChangeListener(controller)
        if (AppUtils.isServiceRunning(controller.context)) {
            controller.bindOverlayService()
        }
        controller.callback = this
        presenter.callback = this
        startIcon.setOnClickListener(ClickHandler(this, 3))
        // A tap opens LuckyDrawActivity marked as coming from the home screen, then requests the
        // interstitial for placement BTN_HOME_LUCKY_DRAW.
        luckyDrawButton.visibility = View.VISIBLE
        luckyDrawButton.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    LuckyDrawActivity::class.java
                ).putExtra("isGoFromMain", true)
            )
            AdsManager.getInstance().showInterstitialAd(requireActivity(), "BTN_HOME_LUCKY_DRAW")
        }

        return view
    }

    /**
     * Stops the ad poll and cancels both sale countdowns, so none of them updates views after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommonUtils.disposeQuietly(pollDisposable)
        countdown60?.cancel(null)
        countdown40?.cancel(null)
    }

    /**
     * Polling stops while paused; onResume restarts the ad check through checkAdOnVisible(true).
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        CommonUtils.disposeQuietly(pollDisposable)
    }

    override fun onResume() {
        LuckyStore.getInstance()
        // When the setShouldChangeBtnState preference is set, the controller wiring from
        // onCreateView is redone and the flag is cleared, so this happens once each time the flag
        // is set.
        if (SPHelper.getInstance().getBoolean("setShouldChangeBtnState", false)) {
            controller.callback = this
            controller.clickDataListener.registerOnSharedPreferenceChangeListener(controller)
            if (AppUtils.isServiceRunning(controller.context)) {
                controller.bindOverlayService()
            }
            LuckyStore.getInstance()
            SPHelper.getInstance().setBoolean("setShouldChangeBtnState", false)
        }
        super.onResume()
        isPaused = false
        // Actions held in pendingActions run once here, then the list is dropped.
        if (hasPendingActions) {
            pendingActions?.forEach { it.invoke() }
            hasPendingActions = false
            pendingActions?.clear()
            pendingActions = null
        }
        checkAdOnVisible(true)
        LuckyStore.getInstance()
        // Time left is the stored end time minus now; the default of -1 gives a negative value, so
        // a missing key hides the strip. For example, an end time 7,200,000 ms ahead gives a
        // 7200-second countdown.
        val timeLeftSale60 = SPHelper.getInstance().getLong("estimateTimeSale60", -1L) - System.currentTimeMillis()
        LuckyStore.getInstance()
        val timeLeftSale40 = SPHelper.getInstance().getLong("estimateTimeSale40", -1L) - System.currentTimeMillis()

        // The 60% sale takes precedence; the 40% one shows only when no 60% time is left.
        if (timeLeftSale60 > 0) {
            // Captured by the lambdas below: onStart stores the job and onEnd cancels it, as
            // ResultRefSetter does in showSale40.
            var countdownRef: CountdownJob? = null
            saleLayout.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        NewPremiumSaleActivity::class.java
                    ).putExtra("sub_sale", "SALE_60")
                )
            }
            saleLayout.visibility = View.VISIBLE
            percentSaleText.text = "60% OFF"

            if (countdown60 == null || countdown60!!.isCancelled) {
                countdown60 = CoroutineLauncher.launch(
                    requireActivity(),
                    (timeLeftSale60.toInt()) / 1000,
                    onStart = { countdownRef = it },
                    onEnd = {
                        saleLayout.visibility = View.GONE
                        countdownRef?.cancel()
                    },
                    action = object : CoroutineLauncher.CountdownListener {
                        override fun onStart() {}
                        override fun onFinish() {}
                        override fun onCountdown(i: Int) {
                            val hhmmss =
                                CommonUtils.getHHmmssCountdown((i * 1000).toLong())
                            countDownSaleText.text = hhmmss
                        }

                    }
                )
            }

        } else if (timeLeftSale40 > 0) {
            showSale40(timeLeftSale40)
        } else {
            saleLayout.visibility = View.GONE
        }

    }

    override fun refreshData() {

    }

    /**
     * The ad is released only when the activity itself is finishing; an ordinary stop keeps it.
     */
    override fun onStop() {
        super.onStop()

        if (activity?.isFinishing == true) {
            try {
                adView?.let { adView?.clearAd() }
                adView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Handled on the main thread; each ToggleServiceRequestEvent runs the same toggleService that
     * startClickService uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToggleServiceRequestEvent) {
        toggleService()
    }

    /**
     * Feeding the hint into the ad check stops polling when the fragment leaves sight and restarts
     * the check when it returns.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkAdOnVisible(isVisibleToUser)
    }

    /**
     * The agreement was accepted; the home banner may load now.
     */
    fun onAgreementAccepted() {
        checkAdOnVisible(true)
    }

    /**
     * Decides how the banner gets scheduled when the fragment becomes visible; when it is not
     * visible, this only stops polling.
     */
    fun checkAdOnVisible(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // The very first visible call records the time, calls resetBoolean on the
            // first-creation flag and returns without any ad work.
            if (AutoClickerApplication.getInstance()!!.getTinyDB().prefs.getBoolean("first_create_main_frag", true)) {
                val tinyDB = AutoClickerApplication.getInstance()!!.getTinyDB()
                val currentTime = System.currentTimeMillis()
                tinyDB.prefs.edit().putLong("first_create_main_frag_time", currentTime).commit()
                AutoClickerApplication.getInstance()!!.getTinyDB().resetBoolean("first_create_main_frag")
                return
            }

            val firstCreateTime =
                AutoClickerApplication.getInstance()!!.getTinyDB().prefs.getLong("first_create_main_frag_time", 0L)
            // Calls within 500 ms of that recorded time are skipped; for example, with the time
            // recorded at T, a call at T+300 returns and one at T+600 continues.
            if (System.currentTimeMillis() - firstCreateTime < 500) return

            // Only the first pass beyond these checks may use an already cached ad directly; every
            // later pass polls.
            if (canCheckAd) {
                canCheckAd = false

                // canCheckAd is already false here, so after a missing guideline the next visible
                // call falls through to pollAdReady.
                if (view?.findViewById<View>(R.id.guideline) == null) return

                // If a cached ad exists but the gate below forbids it, neither scheduling nor
                // polling happens.
                if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()) {
                    if (!FastDoubleClickUtil.isFastShowAdFuncUseMainV2() || adAllowed) {
                        runOnResume { scheduleBannerAd() }
                    }
                } else {
                    pollAdReady()
                }
            } else {
                pollAdReady()
            }
        } else {
            CommonUtils.disposeQuietly(pollDisposable)
        }
    }

    /**
     * Polls every 500 ms, with the timer on the io scheduler and the checks on the main thread,
     * until a cached ad passes the same gate as in checkAdOnVisible; VIP users get no polling.
     */
    fun pollAdReady() {
        if (VipAdUtil.isVip()) {
            CommonUtils.disposeQuietly(pollDisposable)
            return
        }

        // Any earlier poll is disposed and the tick count reset, so only one poll runs at a time.
        CommonUtils.disposeQuietly(pollDisposable)
        checkCount = 0
        pollDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                checkCount++
                if (AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess()
                    && (!FastDoubleClickUtil.isFastShowAdFuncUseMainV2() || adAllowed)
                ) {
                    runOnResume { scheduleBannerAd() }
                    CommonUtils.disposeQuietly(pollDisposable)
                }
                // 1000 ticks at 500 ms is about 500 seconds in total. Polling stops once an ad is
                // found, so scheduleBannerAd runs at most once per poll.
                if (checkCount >= 1000) {
                    CommonUtils.disposeQuietly(pollDisposable)
                }
            }
    }

    override fun initObservers() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    /**
     * What the start button checks for non-VIP users before starting: the accessibility service
     * must be enabled.
     */
    fun interface StartCondition {
        fun isMet(): Boolean
    }

    /**
     * The lambda reads controller on each isMet call, so calling it before onCreateView assigns
     * controller throws UninitializedPropertyAccessException.
     */
    val startCondition = StartCondition { controller.isAccessibilityServiceEnabled }

    /**
     * The start button's action: starts the clicker, or stops it when it runs.
     */
    fun startClickService() {
        toggleService()
    }

    /**
     * When the service runs, sends ServiceRunningView an intent with action "terminate"; otherwise
     * it checks network and accessibility before starting the overlay.
     */
    fun toggleService() {
        if (AppUtils.isServiceRunning(requireContext().applicationContext)) {
            val intent =
                Intent(controller.context, ServiceRunningView::class.java)
            intent.putExtra("action", "terminate")
            controller.context.startService(intent)
        } else {
            val ctrl = controller
            val act = activity

            val hasSubscription = ctrl.clickDataListener.isSubscribed
                    || ctrl.clickDataListener.isPurchased

            // Network is needed only without a subscription or purchase and once rewardedTime has
            // passed; for example, a rewardedTime one minute ahead skips the check.
            val requiresNet = !hasSubscription
                    && ctrl.clickDataListener.rewardedTime <= System.currentTimeMillis()

            var networkConnected = false
            // "connectivity" names the connectivity system service; any network reporting
            // CONNECTED counts.
            if (requiresNet) {
                val connectivityManager =
                    ctrl.context.getSystemService("connectivity") as ConnectivityManager?
                if (connectivityManager != null) {
                    val allNetworkInfo = connectivityManager.allNetworkInfo
                    if (allNetworkInfo != null) {
                        for (info in allNetworkInfo) {
                            if (info.state == NetworkInfo.State.CONNECTED) {
                                networkConnected = true
                                break
                            }
                        }
                    }
                }
            }

            // The checks run in order: missing network posts NoNetworkEvent, disabled
            // accessibility posts AppEvent, and only otherwise is the overlay service started,
            // with any exception printed.
            if (requiresNet && !networkConnected) {
                EventBus.getDefault().post(NoNetworkEvent())
            } else if (!ctrl.isAccessibilityServiceEnabled) {
                EventBus.getDefault().post(AppEvent())
            } else {
                try {
                    ctrl.startOverlayService(act)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
