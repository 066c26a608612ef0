/*
 * Runs the launch screen: it gathers ad consent, preloads ads, loads subscription plans and
 * billing products, plays progress and fade animations, tries to show a cached interstitial or
 * app-open ad, and then routes to the language chooser, product tour or main screen. Progress
 * animators from ProgressAnimatorFactory call back into ProgressBarCallback and AdTimeoutCallback.
 * Their onStop either shows an ad through canShowAd and checkAdShowTiming, or falls through to
 * showAdThenNavigate, which fades in the app name before SplashAnimatorListener decides what comes
 * next. Ad events from RxBus stop the timers or trigger navigation. Plan data and billing results
 * can arrive in either order, so SKU and product lists are buffered until the plan model exists.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.adsdk.base.main.admanager.config.AdConfigManager
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.ast.callback.command.ADCloseCommand
import com.adsdk.core.ast.callback.command.ADLoadFailCommand
import com.adsdk.core.ast.callback.command.ADLoadSuccessCommand
import com.adsdk.core.ast.callback.command.ADShowCommand
import com.adsdk.core.ast.callback.command.ADShowFailCommand
import com.adsdk.core.ast.lang.LanguageCheckUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.applovin.impl.sdk.ad.h_2
import com.obdezo.ui.AdStateHolder
import com.obdezo.ui.BaseActivity
import com.obdezo.ui.util.AdsManager
import com.belsanix.data.net.model.SubscriptionAll
import com.belsanix.data.net.model.SubscriptionAllItemModel
import com.belsanix.iap.googlepay.GooglePayUtil
import com.belsanix.iap.googlepay.SkuDetailsQueryTask
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.ChooseLanguageActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour.ProductTourActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1.LockingServiceController
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivityUtils
import com.belreza.core2.base.RxBus
import com.belreza.core2.base.modell.UserHelper
import com.belreza.core2.base.utils.AppMarketUtils
import com.belreza.core2.base.utils.LoggerUtils
import com.belreza.core2.base.utils.ManufacturerUtils
import com.belreza.core2.base.utils.NotifyPreferences
import com.belreza.core2.base.utils.OutlineUtil
import com.belreza.core2.base.utils.RemoteConfigUtils
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.ump.ConsentRequestParameters
import app.billing.ProductDetails
import app.billing.j_2
import app.consent.ConsentFailureListener
import app.consent.ConsentManager
import app.consent.ConsentSuccessListener
import app.prefs.ProgressAnimatorFactory
import app.prefs.ServiceListener
import utils.RxUtil as DisposableUtils
import app.subscription.ControlPanelListener
import app.subscription.SubscriptionHelper
import subscription.SubscriptionResultCallback
import app.tipdialog.CommonTipDialog
import app.toast.ToastUtils
import trace.LaunchTimeTracer
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Besides being the screen, the activity is the listener for billing connection state, completed
 * purchases, subscription results, plan loading and SKU queries. Those callbacks all run against
 * the fields below.
 */
class SplashActivity : BaseActivity(), GooglePayUtil.PurchaseListener, SubscriptionResultCallback,
    ControlPanelListener, GooglePayUtil.QueryResultCallback {

    /**
     * Assigned at the start of initData. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentManager: ConsentManager

    /** The splash's loading spinner, hidden once the flow starts. */
    val loadingView: View
        get() = findViewById(R.id.progressBar_splash)
    /** The content frame, and a view laid over it (none unless one is set) that is then removed. */
    val contentContainer: ViewGroup?
        get() = findViewById(android.R.id.content)
    var overlayView: View? = null

    /**
     * Stays null until onSubscriptionDataLoaded receives non-empty data. While it is null,
     * matchSkuDetails and matchPurchasesToItems only buffer their input.
     */
    var subscriptionModel: SubscriptionAllItemModel? = null
    /**
     * Created lazily in initData. Later code such as onSkuResult dereferences it with !!, so it
     * must not be reset to null.
     */
    var mGooglePayUtil: GooglePayUtil? = null

    /**
     * Animator started by startProgressAnimation with an AdTimeoutCallback. navigateToNextScreen
     * strips its listeners and cancels it.
     */
    var loadingAnimator: ValueAnimator? = null
    /**
     * Fade-in of the app name started by startAlphaAnimation. SplashAnimatorListener reacts when
     * it ends.
     */
    var alphaAnimator: ObjectAnimator? = null
    /**
     * Animator started by startSplashProgress with a ProgressBarCallback. startProgressAnimation
     * cancels it if it is still running.
     */
    var progressAnimator: ValueAnimator? = null

    @Volatile
    var navigationPending = false
    var splashFlowStarted = false
    /**
     * Latch that makes startProgressAnimation take effect once per activity. Whichever caller
     * comes first fixes the retryAd value.
     */
    var progressStarted = false

    /**
     * Product details that arrived before subscriptionModel. onSubscriptionDataLoaded replays
     * them.
     */
    var pendingPurchases: List<ProductDetails?>? = null
    /**
     * SKU details that arrived before subscriptionModel. onSubscriptionDataLoaded replays them.
     */
    var skuDetailsList: List<SkuDetails?>? = null

    /**
     * Ensures onSubscriptionDataLoaded calls mGooglePayUtil.subscribe only for the first non-empty
     * plan model.
     */
    var isBillingInitialized = false

    /**
     * Once either flag is true, tryShowCachedInterstitial and tryShowCachedAppOpen return true
     * without showing anything. The delayed ADLoadSuccess handler also stops calling
     * showAdThenNavigate.
     */
    var appOpenAdShown = false
    var interstitialShown = false
    /**
     * 300 ms polling started in startProgressAnimation. It is disposed when an ad is shown and in
     * finish.
     */
    var intervalDisposable: Disposable? = null
    /**
     * 16-second timer started in initData. It is disposed when an ad is shown and in finish.
     */
    var splashTimeout: Disposable? = null

    /**
     * Read from "is_first_open_app", defaulting to true. It switches ad order, thresholds and
     * progress behaviour across the class.
     */
    var firstOpenApp = true
    /**
     * From remote config "ad_spash_open_type". In checkAdShowTiming, 1 means app-open first and
     * any other value means interstitial first. canShowAd requires a cached interstitial only for
     * 2 and a cached app-open ad for every other value.
     */
    var adOpenType = 2
    /**
     * Wall-clock start of initData. checkAdShowTiming measures elapsedSinceStart from it.
     */
    var startTime = 0L

    /**
     * Durations in milliseconds: startSplashProgress uses _1_s and _2_s (2000),
     * startProgressAnimation uses _5_s (8000) and _10_s (12000) as default timeouts, and
     * startAlphaAnimation uses _3_s or _500_ms.
     */
    val _1_s = 2000L
    val _5_s = 8000L
    val _10_s = 12000L
    val _2_s = 2000L
    val _3_s = 3000L
    val _500_ms = 500L

    companion object {
        /**
         * Static and shared by every SplashActivity instance. Each initData rewrites it from the
         * "intent_param_mode" extra.
         */
        @JvmField
        var openedFromIntent = false

        /**
         * Reuses the cached VipAdUtil value when one exists and isNextClickUnder5s reports true.
         * Otherwise it recomputes VIP status from the user model and stores it. For example,
         * memberlevel 2 stores and returns true, while a missing user or memberlevel 0 stores and
         * returns false.
         */
        @JvmStatic
        fun isVip(): Boolean {
            return if (VipAdUtil.isVip() != null && VipAdUtil.isNextClickUnder5s()) {
                VipAdUtil.isVip()!!
            } else {
                val userModel = UserHelper.getUserModel()
                VipAdUtil.setIsVip(userModel != null && userModel.memberlevel > 0)
                VipAdUtil.isVip()!!
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_splash_screen

    override fun setupWindow() {

    }

    /**
     * Non-VIP users get handlers for five ad events that drive the flow. VIP users register none
     * and are sent on after a one-second delay.
     */
    @SuppressLint("CheckResult")
    override fun initListeners() {
        if (!isVip()) {
            // Only this stream is taken with toFlowableSticky; the other four use toFlowable.
            RxBus.getDefault().toFlowableSticky(ADLoadFailCommand::class.java)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ADLoadFailCommand> {
                    override fun accept(adlsc: ADLoadFailCommand) {
                        // Restarts preloading only after an app-open load failure, once privacy is
                        // agreed, and while the activity is alive.
                        if (NotifyPreferences.is_agreed_privacy_policy() && adlsc.isAppOpenAdType && !isDestroyedOrFinishing()) {
                            preloadAds()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                    }

                })
            // Closing any ad ends the splash.
            RxBus.getDefault().toFlowable(ADCloseCommand::class.java).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ADCloseCommand?>{
                    override fun accept(command: ADCloseCommand?) {
                        navigateToNextScreen()
                    }
                }, object : Consumer<Throwable>{
                    override fun accept(throwable: Throwable) {
                    }

                })
            RxBus.getDefault().toFlowable(ADShowCommand::class.java).compose(bindToLifecycle())
                .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ADShowCommand>{
                    override fun accept(command: ADShowCommand) {

                        // Once an ad is on screen, the timeout and the polling are cancelled so
                        // neither acts behind it.
                        DisposableUtils.disposeQuietly(splashTimeout)
                        DisposableUtils.disposeQuietly(intervalDisposable)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                    }
                })
            RxBus.getDefault().toFlowable(ADLoadSuccessCommand::class.java).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ADLoadSuccessCommand?>{
                    override fun accept(command: ADLoadSuccessCommand?) {
                        // canShowAd(false) is not a pure check: through checkAdShowTiming it may
                        // already display a cached ad and set the shown flags.
                        if (!isFinishing() && (command!!.isInterstitialAdType()) && MainActivityUtils.isPrivacyPolicyAgreed() && (canShowAd(
                                false
                            ))
                        ) {
                            // Waits 300 ms. Only if no ad was shown in the meantime does it
                            // proceed to showAdThenNavigate.
                            Observable.timer(
                                300, TimeUnit.MILLISECONDS
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<Any>{
                                    override fun onSubscribe(d: Disposable) {

                                    }

                                    override fun onNext(aLong: Any) {
                                        if (!(appOpenAdShown) && !(interstitialShown)) {
                                            showAdThenNavigate()
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                    }

                                    override fun onComplete() {

                                    }

                                })
                        }
                    }
                }, object : Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                    }

                })
            RxBus.getDefault().toFlowable(ADShowFailCommand::class.java)
                .compose(bindToLifecycle()).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ADShowFailCommand> {
                    override fun accept(command: ADShowFailCommand) {
                        // When an interstitial or app-open ad fails to display, the splash
                        // navigates on without waiting for the timeout.
                        if (!isDestroyedOrFinishing() && (command.isInterstitialAdType() || command.isAppOpenAdType())) {
                            navigateToNextScreen()
                        }
                    }
                }, object : Consumer<Throwable>{
                    override fun accept(e: Throwable) {
                    }

                })
        }
        else{
            // VIP path: after 1000 ms finishAfterDelay navigates, unless AdStateHolder.adBlocked
            // is set.
            Handler(Looper.getMainLooper()).postDelayed({
                finishAfterDelay()
            }, 1000)
        }
    }

    /**
     * Order matters here. startTime must be set before any ad attempt, and billing is subscribed
     * before plans load so their results can be matched. The 100 ms timers hand control to
     * SplashInitSubscriber and SplashStartSubscriber on the main thread after the setup below.
     */
    override fun initData() {
        setupTransparentBars()
        consentManager = ConsentManager.getInstance(applicationContext)

        // Outside the EU, ads are preloaded immediately. Inside it, they are preloaded immediately
        // only if consent already allows ad requests.
        if (AutoClickerApplication.isNetworkCountryInEU(this@SplashActivity)) {
            if (consentManager.consentInformation.canRequestAds()) {
                preloadAds()
            } else {
                // EU users need a consent information update before ads can be requested
                val consentCallback = h_2(this, 2)
                // The success listener receives the activity and consentCallback; the failure
                // listener receives only consentCallback.
                val parameters = ConsentRequestParameters.Builder()
                    .setAdMobAppId("ca-app-pub-0000000000000000~0000000000").build()
                val successListener = ConsentSuccessListener(this, consentCallback)
                val failureListener = ConsentFailureListener(consentCallback)
                consentManager.consentInformation.requestConsentInfoUpdate(
                    this@SplashActivity, parameters, successListener, failureListener
                )
            }
        } else {
            preloadAds()
        }

        setLightStatusBarIcons(false)
        startTime = System.currentTimeMillis()
        // Resets the "chain_ads_rest_time" counter to 0 on every splash start.
        SPHelper.getInstance().setInt("chain_ads_rest_time", 0)

        // Emits once after 16000 ms on a new thread into SplashTimeoutSubscriber, unless an ad
        // show or finish disposes it first.
        splashTimeout = Observable.timer(16000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(SplashTimeoutSubscriber(this))
        // Written unconditionally on every splash start.
        SPHelper.getInstance().setBoolean("is_agreed_privacy_policy", true)
        loadingView.visibility = View.GONE
        // Removes overlayView from the content frame. Nothing happens when either is null.
        contentContainer?.let { container ->
            overlayView?.let {
                container.removeView(it)
            }
        }
        if (mGooglePayUtil == null) {
            mGooglePayUtil = GooglePayUtil(this)
        }
        // Registers this activity as both purchase listener and query callback.
        // onSubscriptionDataLoaded may call subscribe once more.
        mGooglePayUtil!!.subscribe(this, this)
        // Results come back through onSubscriptionDataLoaded.
        SubscriptionHelper.loadSubscriptionPlans(this, this)
        if (mGooglePayUtil != null) {
            LanguageCheckUtils.isNotEmpty("subs")
        }
        LockingServiceController.toggleLockingService(this, false)
        PrefsInitializer(this)

        // Must be read before the 100 ms timers fire, because the progress and ad-timing code
        // branches on it.
        firstOpenApp = SPHelper.getInstance().getBoolean("is_first_open_app", true)
        adOpenType = RemoteConfigUtils.getInt("ad_spash_open_type", 2)
        AutoClickerApplication.isOpenSplash = true

        // Any nonzero "intent_param_mode" extra counts as opened from an intent. A missing intent
        // or extra gives false.
        intent?.let {
            openedFromIntent = it.getIntExtra("intent_param_mode", 0) != 0
        } ?: run {
            openedFromIntent = false
        }

        if (MainActivityUtils.isPrivacyPolicyAgreed() && !splashFlowStarted) {
            splashFlowStarted = true
        }

        // If scheduling the timer throws, SplashFallbackTask is posted on the ic_clean view after
        // 900 ms instead. If that view is absent, nothing is posted.
        try {
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashInitSubscriber(this))
        } catch (t: Throwable) {
            findViewById<ImageView?>(R.id.ic_clean)?.let { imageView ->
                imageView.postDelayed(SplashFallbackTask(this), 900)
            }
        }

        Observable.timer(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SplashStartSubscriber(this))
        // The ads notice is hidden for VIP users.
        if (isVip()) {
            findViewById<View>(R.id.txtAdsShouldShow).visibility = View.GONE
        }
    }

    /**
     * Does nothing while AdStateHolder.adBlocked is set. Otherwise it routes navigateToNextScreen
     * through the main thread.
     */
    fun finishAfterDelay() {
        if (AdStateHolder.adBlocked) {
            return
        }
        Observable.just(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean) {
                    navigateToNextScreen()
                }
            })
    }

    /**
     * Recomputed at the top of checkAdShowTiming. The two try…Then… methods read it, so they see a
     * fresh value only when called through it.
     */
    var elapsedSinceStart = 0L
    val ADS_MINIMUM_TIME = 500L
    var isSplashActive = true

    /**
     * Returns true when an ad was shown, one was already shown, or the user is VIP, because the
     * try methods report true in those cases. It returns false only when nothing could be shown.
     * The ad order depends on the launch case. On first launch it follows adOpenType. For an
     * intent launch it is gated by "ad_show_new_intent_enable" and ordered by
     * "ad_show_new_intent_type". Otherwise it follows adOpenType again.
     */
    fun checkAdShowTiming(): Boolean {
        elapsedSinceStart = System.currentTimeMillis() - startTime

        if (firstOpenApp) {
            return if (adOpenType == 1) {
                tryAppOpenThenInterstitial()
            } else {
                tryInterstitialThenAppOpen()
            }
        }

        // Example: a later launch from an intent with "ad_show_new_intent_enable" false returns
        // false without trying any ad.
        if (openedFromIntent) {
            val isNewIntentShow = RemoteConfigUtils.getBoolean("ad_show_new_intent_enable", false)
            val newIntentType = RemoteConfigUtils.getInt("ad_show_new_intent_type", 1)
            return if (isNewIntentShow) {
                if (newIntentType == 1) {
                    tryAppOpenThenInterstitial()
                } else {
                    tryInterstitialThenAppOpen()
                }
            } else {
                false
            }
        }

        return if (adOpenType == 1) {
            tryAppOpenThenInterstitial()
        } else {
            tryInterstitialThenAppOpen()
        }
    }

    /**
     * The fallback ad is only tried after ADS_MINIMUM_TIME. With elapsedSinceStart 300 ms only the
     * interstitial is tried; at 800 ms an app-open ad is tried if the interstitial is not shown.
     */
    fun tryInterstitialThenAppOpen(): Boolean {
        return if (elapsedSinceStart > ADS_MINIMUM_TIME) {
            tryShowCachedInterstitial() || tryShowCachedAppOpen()
        } else {
            tryShowCachedInterstitial()
        }
    }

    /**
     * Mirror of tryInterstitialThenAppOpen, with the app-open ad tried first and the interstitial
     * only after 500 ms.
     */
    fun tryAppOpenThenInterstitial(): Boolean {
        return if (elapsedSinceStart > ADS_MINIMUM_TIME) {
            tryShowCachedAppOpen() || tryShowCachedInterstitial()
        } else {
            tryShowCachedAppOpen()
        }
    }

    override fun isDestroyedOrFinishing(): Boolean {
        return isFinishing || isDestroyed
    }

    /**
     * With no plan model yet, the list is stored for later and the method returns. Otherwise each
     * non-null product is compared with the item id and the experience item id of every vip and
     * svip entry. A product matching both ids of one entry calls applyIntroOffer twice.
     */
    fun matchPurchasesToItems(purchases: List<ProductDetails?>) {
        if (subscriptionModel == null) {
            pendingPurchases = purchases
            return
        }
        purchases.forEach { productDetails ->
            productDetails?.let { purchase ->
                val purchaseItemId = purchase.productId
                subscriptionModel?.vip?.forEach { item ->
                    if (purchaseItemId == item.item_id) {
                        applyIntroOffer(purchase, item)
                    }
                    if (purchaseItemId == item.experience_item?.item_id) {
                        applyIntroOffer(purchase, item)
                    }
                }
                subscriptionModel?.svip?.forEach { item ->
                    if (purchaseItemId == item.item_id) {
                        applyIntroOffer(purchase, item)
                    }
                    if (purchaseItemId == item.experience_item?.item_id) {
                        applyIntroOffer(purchase, item)
                    }
                }
            }
        }
    }

    /**
     * Every throwable raised inside, including from a product that is not a j_2, is caught and
     * dropped. Callers never see a failure.
     */
    fun applyIntroOffer(product: ProductDetails, item: SubscriptionAll) {
        try {
            val offerDetailsList = (product as? j_2)?.h
            if (!offerDetailsList.isNullOrEmpty()) {
                val offerDetails = offerDetailsList.get(0)
                val pricingPhases = offerDetails?.d?.a
                if (!pricingPhases.isNullOrEmpty()) {
                    for (phase in pricingPhases) {
                        if (1 == phase.f && phase.b > 0L) {
                            throw NullPointerException()
                        }
                    }
                }
            }
        } catch (ignored: Throwable) {

        }
    }

    /**
     * The two Rx timers are disposed before finishing so they cannot fire into a finished
     * activity.
     */
    override fun finish() {
        DisposableUtils.disposeQuietly(intervalDisposable)
        DisposableUtils.disposeQuietly(splashTimeout)
        super.finish()
    }

    override fun initViews() {

    }

    override fun onConnected() {
    }

    override fun onFailure() {
    }

    override fun onCancelled() {
    }

    fun onBillingUnavailable() {
    }

    /**
     * Reuses a single CommonTipDialog instance and checks the activity state again just before
     * show, so it is not shown on a finishing activity.
     */
    override fun onDisconnected() {
        if (!isDestroyedOrFinishing()) {
            if (upgradeDialog == null) {
                upgradeDialog = CommonTipDialog()
            }
            upgradeDialog?.titleRes = R.string.Vip_Upgrade_OK_Title
            upgradeDialog?.contentTextRes = R.string.Vip_Upgrade_OK_Desc2
            if (!isDestroyedOrFinishing()) {
                upgradeDialog?.show(this.supportFragmentManager, "")
            }
        }
    }

    var upgradeDialog: CommonTipDialog? = null

    /**
     * Same buffering as matchPurchasesToItems: without a plan model the SKUs are kept in
     * skuDetailsList and nothing else happens. Entries are matched by the id returned from a()
     * against item and experience item ids.
     */
    fun matchSkuDetails(skus: List<SkuDetails?>) {
        if (subscriptionModel == null) {
            skuDetailsList = skus
            return
        }
        skus.forEach { skuInfo ->
            if (skuInfo != null) {
                val skuId = skuInfo.a()
                subscriptionModel?.vip?.forEach { item ->
                    if (skuId == item.item_id) {
                        try {
                            throw NullPointerException()
                        } catch (e: Exception) {
                        }
                    }
                    if (skuId == item.experience_item?.item_id) {
                        try {
                            throw NullPointerException()
                        } catch (e: Exception) {
                        }
                    }
                }
                subscriptionModel?.svip?.forEach { item ->
                    if (skuId == item.item_id) {
                        try {
                            throw NullPointerException()
                        } catch (e: Exception) {
                        }
                    }
                    if (skuId == item.experience_item?.item_id) {
                        try {
                            throw NullPointerException()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The outcome comes back through onSubscribeResult.
     */
    override fun onPurchaseCompleted(purchase: Purchase) {
        SubscriptionHelper.handlePurchase(purchase, this)
    }

    /**
     * true shows a success dialog whose listener is a SplashActivityHolder. false or null shows a
     * failure toast. VIP status is refreshed in every case.
     */
    override fun onSubscribeResult(success: Boolean?) {
        if (success == true) {
            if (!isDestroyedOrFinishing()) {
                if (upgradeDialog == null) {
                    upgradeDialog = CommonTipDialog()
                }
                upgradeDialog?.contentText = getString(R.string.toast_subscribe_succeed)
                upgradeDialog?.listener =
                    SplashActivityHolder(this@SplashActivity)
                if (!isDestroyedOrFinishing()) {
                    upgradeDialog?.show(this.supportFragmentManager, "")
                }
            }
        } else {
            ToastUtils.showMessageRes(R.string.toast_subscribe_failed)
        }
        SubscriptionHelper.refreshVipStatus()
    }

    /**
     * Despite the name, the non-VIP path does not show an ad. It starts the app-name fade once,
     * through runWhenResumed, and SplashAnimatorListener decides what follows. VIP users are sent
     * to SplashNavigateSubscriber after 500 ms.
     */
    fun showAdThenNavigate() {
        if (!isVip()) {
            if (!navigationPending) {
                navigationPending = true
                runWhenResumed(this::startAlphaAnimation)
            }
        } else {
            Observable.timer(
                500, TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashNavigateSubscriber(this))
        }
    }

    /**
     * Nothing happens if tv_app_name is missing. A failure to start is only printed, and then no
     * end callback follows.
     */
    fun startAlphaAnimation() {
        findViewById<TextView>(R.id.tv_app_name)?.let { textView ->
            alphaAnimator = ObjectAnimator.ofFloat(
                textView, "alpha", 0f, 1f
            ).apply {
                // 500 ms for VIP users, 3000 ms otherwise.
                duration = (if (isVip()) _500_ms else _3_s)
            }
            alphaAnimator?.addListener(SplashAnimatorListener())
            try {
                alphaAnimator?.start()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Stops any running preload, then restarts it from the callback of loadLocalTestConfiguration
     * so that the configuration is loaded first.
     */
    fun preloadAds() {
        AstAdUtil.stopPreLoad()
        AdConfigManager.getInstance().loadLocalTestConfiguration(object : Runnable {
            override fun run() {
                AstAdUtil.startPreLoad(this@SplashActivity)
            }
        })
    }

    /**
     * Starts the ad-wait animator once, using a timeout that depends on the launch case. First
     * launch uses "ad_spash_open_threshold", or 12000 when that is 0. A later launch from an
     * intent uses 5000. Other later launches use "ad_spash_open_after_first_time_threshold", or
     * 8000 when that is 0. VIP users get 0. Alongside the animator it starts 300 ms polling into
     * SplashProgressSubscriber on a new thread.
     */
    fun startProgressAnimation(progressBar: ProgressBar?, retryAd: Boolean) {
        progressBar?.let { pb ->
            if (progressStarted) return
            var timeOut = _5_s
            val afterFirstTimeOut = RemoteConfigUtils.getLong("ad_spash_open_after_first_time_threshold", timeOut)
            if (afterFirstTimeOut != 0L) {
                timeOut = afterFirstTimeOut
            }
            // Overrides the remote value, so a later intent launch waits 5000 ms even if the
            // config returns 6000.
            if (openedFromIntent && !firstOpenApp) {
                timeOut = 5000L
            }
            // First launch ignores both earlier values. With the remote threshold at 0 it stays
            // 12000; at 9000 it becomes 9000.
            if (firstOpenApp) {
                timeOut = _10_s
                val firstOpenTimeOut = RemoteConfigUtils.getLong("ad_spash_open_threshold", timeOut)
                if (firstOpenTimeOut != 0L) {
                    timeOut = firstOpenTimeOut
                }
            }

            val duration = if (isVip()) 0L else timeOut

            // Listeners are removed before cancel so the running splash progress callbacks are not
            // notified of the cancel.
            progressAnimator?.let { animator ->
                if (animator.isRunning) {
                    try {
                        animator.removeAllListeners()
                        animator.cancel()
                    } catch (ignored: Throwable) {
                    }
                }
            }

            progressStarted = true
            loadingAnimator =
                ProgressAnimatorFactory.create(
                    pb,
                    pb.progress,
                    duration,
                    this,
                    AdTimeoutCallback(retryAd)
                )
            loadingAnimator!!.start()
            intervalDisposable =
                Observable.interval(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(SplashProgressSubscriber(this))
        }
    }

    /**
     * Always false for VIP users. An interval check goes straight to checkAdShowTiming. Otherwise
     * the first launch also requires a cached banner/native ad plus the cached ad type that
     * adOpenType selects. Because of && short-circuiting, when "ad_spash_open_enable" is false no
     * ad is attempted at all.
     */
    fun canShowAd(fromIntervalCheck: Boolean): Boolean {
        if (isVip()) {
            return false
        }
        if (fromIntervalCheck) {
            return checkAdShowTiming()
        }
        if (firstOpenApp) {
            if (adOpenType == 2) {
                // Example: on first launch with adOpenType 2, a cached interstitial but no
                // banner/native ad returns false, and nothing is shown.
                if (!(AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess() && AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess())) {
                    return false
                }
            } else {
                if (!(AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess() && AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess())) {
                    return false
                }
            }
        }
        return RemoteConfigUtils.getBoolean(
            "ad_spash_open_enable", true
        ) && checkAdShowTiming()
    }

    /**
     * Back presses are swallowed, so the splash cannot be left with the back key.
     */
    override fun onBackPressed() {

    }

    /**
     * Called with billing query results. Both lists are matched immediately, or buffered if plans
     * are not loaded. Non-empty lists then trigger follow-up queries whose results reach
     * PurchaseInventoryCallback and are matched again.
     */
    override fun onSkuResult(
        skuList: ArrayList<*>?,
        productList: ArrayList<*>?
    ) {
        // Unchecked casts: elements of another type would fail later, where they are used.
        val skuDetailsList = skuList as ArrayList<SkuDetails>?
        val productDetailsList = productList as ArrayList<ProductDetails>?
        OutlineUtil.appendString("GooglePayUtil - onQueryInventoryCallback list:")
            .append(skuDetailsList?.size).append(",list.toString():")
            .append(skuDetailsList.toString())
        skuDetailsList?.let { skuDetails ->
            matchSkuDetails(skuDetails)
        }
        productDetailsList?.let { purchases ->
            matchPurchasesToItems(purchases)
        }
        // Any exception here is dropped, including one from mGooglePayUtil being null at the !!.
        try {
            skuDetailsList?.let { skuDetails ->
                if (skuDetails.isNotEmpty()) {
                    val util = mGooglePayUtil!!
                    util.executeServiceRequest(
                        SkuDetailsQueryTask(util, skuDetails, PurchaseInventoryCallback())
                    )
                }
            }
            productDetailsList?.let { purchases ->
                if (purchases.isNotEmpty()) {
                    GooglePayUtil.queryOwnedPurchases(
                        mGooglePayUtil, purchases, PurchaseInventoryCallback()
                    )
                }
            }
        } catch (ignored: Exception) {

        }
    }

    // Startup progress: first launch always runs it, later launches only for non-VIP users
    fun startSplashProgress() {
        // progressBar is looked up before progressBar_splash is hidden below, and it is the view
        // the animator drives.
        val progressBar = findViewById<ProgressBar>(R.id.progressBar_splash)
        findViewById<LinearProgressIndicator>(R.id.linearProgressBar)?.visibility = View.VISIBLE
        // On first launch the duration stays 2000 ms, or 0 for VIP users. On later launches from
        // an intent it comes from "ad_show_new_intent_delay", defaulting to 2000 ms. A later
        // launch by a VIP user changes no views here.
        var duration = _1_s
        if (firstOpenApp) {
            if (isVip()) {
                duration = 0L
            }
            findViewById<ProgressBar>(R.id.progressBar_splash)?.visibility = View.GONE
            findViewById<LinearProgressIndicator>(R.id.linearProgressBar)?.visibility = View.VISIBLE
            progressAnimator = ProgressAnimatorFactory.create(
                progressBar, 0, duration, this, ProgressBarCallback(progressBar)
            )
            progressAnimator!!.start()
        } else if (!isVip()) {
            if (openedFromIntent) {
                duration = RemoteConfigUtils.getLong("ad_show_new_intent_delay", _2_s)
            }
            findViewById<ProgressBar>(R.id.progressBar_splash)?.visibility = View.GONE
            // A zero delay on later launches hides the linear bar and starts no animator, so no
            // ProgressBarCallback fires from here.
            findViewById<LinearProgressIndicator>(R.id.linearProgressBar)?.visibility =
                if (duration == 0L) View.GONE else View.VISIBLE
            if (duration != 0L) {
                progressAnimator = ProgressAnimatorFactory.create(
                    progressBar, 0, duration, this, ProgressBarCallback(progressBar)
                )
                progressAnimator!!.start()
            }
        }
    }

    /**
     * Returns true without showing anything when the user is VIP or any splash ad was already
     * shown, so callers treat the case as handled. Otherwise it shows a cached interstitial under
     * "Home_Open_Inter" and returns whether it was displayed.
     */
    fun tryShowCachedInterstitial(): Boolean {
        var shown = false
        // The VIP value is recomputed through AppMarketUtils and OutlineUtil, following the same
        // pattern as isVip.
        val vip = if (AppMarketUtils.isVip() != null && AppMarketUtils.isNextClickUnder5s()) {
            OutlineUtil.isVip()
        } else {
            val userModel = UserHelper.getUserModel()
            OutlineUtil.setIsVip(userModel != null && userModel.memberlevel > 0)
        }
        if (interstitialShown || appOpenAdShown || vip) {
            return true
        }
        AdsManager.getInstance()
        if (AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess()) {
            // showingBackPressAd is set before the show call, whether or not the show succeeds.
            showingBackPressAd = true
            shown = AstAdUtil.showOnlyCacheInterstitialAd(
                this, "Home_Open_Inter"
            )
        }
        interstitialShown = shown
        if (shown) {
            // A shown splash ad is recorded under "loaded_splash_ad".
            ManufacturerUtils.putBooleanV1(
                this, "loaded_splash_ad", true
            )
        }
        return shown
    }

    /**
     * Same gate and recording as tryShowCachedInterstitial, but for a cached app-open ad under
     * "Home_Open_AppOpen", with no separate cache check before the show call.
     */
    fun tryShowCachedAppOpen(): Boolean {
        val vip = if (AppMarketUtils.isVip() != null && AppMarketUtils.isNextClickUnder5s()) {
            OutlineUtil.isVip()
        } else {
            val userModel = UserHelper.getUserModel()
            OutlineUtil.setIsVip(userModel != null && userModel.memberlevel > 0)
        }
        if (interstitialShown || appOpenAdShown || vip) {
            return true
        }
        appOpenAdShown = AstAdUtil.showOnlyCacheAppOpenAd(
            this,
            "Home_Open_AppOpen"
        )
        if (appOpenAdShown) {
            ManufacturerUtils.putBooleanV1(
                this, "loaded_splash_ad", true
            )
        }
        return appOpenAdShown
    }

    /**
     * An exception from super.onResume is swallowed.
     */
    override fun onResume() {
        try {
            super.onResume()
        } catch (ignored: Exception) {
            // Mark the super call as done so the framework does not reject the skipped onResume
            try {
                val declaredField =
                    Activity::class.java.getDeclaredField("mCalled")
                declaredField.isAccessible = true
                declaredField.setBoolean(this, true)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }
        LoggerUtils.e("LuanchTimeTraceUtil：setTime3")
        // The launch timestamp is set only once, on the first resume that sees it unset (zero or
        // below), using uptimeMillis.
        if (LaunchTimeTracer.timestamp <= 0L) {
            LaunchTimeTracer.timestamp = SystemClock.uptimeMillis()
            LoggerUtils.e("LuanchTimeTraceUtil：setTime3:" + LaunchTimeTracer.timestamp)
        }
    }

    /**
     * Ignored while finishing or when the data is empty. Otherwise it stores the model, subscribes
     * billing once, registers every plan product id, and then either replays a buffered list or
     * starts a product query.
     */
    override fun onSubscriptionDataLoaded(data: SubscriptionAllItemModel) {
        if (isFinishing) return
        if (!LanguageCheckUtils.isEmpty(data)) {
            subscriptionModel = data
            if (!isBillingInitialized) {
                mGooglePayUtil?.subscribe(this, this)
                isBillingInitialized = true
            }
            subscriptionModel?.let { model ->
                val productIds = ArrayList<String?>()
                model.vip?.forEach {
                    productIds.add(it.item_id)
                    // An experience item id is added only when is_experience is 1 and the
                    // experience item is present. For example, a vip entry with both gives two
                    // ids.
                    if (1 == it.is_experience && LanguageCheckUtils.isNotEmpty(it.experience_item)) {
                        productIds.add(it.experience_item.item_id)
                    }
                }
                model.svip?.forEach {
                    productIds.add(it.item_id)
                    if (1 == it.is_experience && LanguageCheckUtils.isNotEmpty(it.experience_item)) {
                        productIds.add(it.experience_item.item_id)
                    }
                }
                mGooglePayUtil?.setSubscriptionSkus(productIds.toTypedArray() as Array<String>)
            }
            // Buffered SKUs take priority: when they are non-empty, buffered products are not
            // replayed and no new query runs.
            skuDetailsList?.let {
                if (!it.isEmpty()) {
                    matchSkuDetails(it)
                    return
                }
            }
            pendingPurchases?.let {
                if (!it.isEmpty()) {
                    matchPurchasesToItems(it)
                    return
                }
            }
            // Reached only when neither buffer has content. Results arrive later through
            // onSkuResult.
            mGooglePayUtil?.queryProducts(this)
        }
    }

    /**
     * Can be reached from several events: ad close or show failure, animation callbacks and
     * subscribers. Listeners are cleared from every animator before cancelling, so a cancel cannot
     * re-enter showAdThenNavigate or canShowAd while the activity is being replaced.
     */
    fun navigateToNextScreen() {
        progressAnimator?.let { animator ->
            try {
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
                if (animator.isRunning || animator.isStarted) {
                    animator.cancel()
                }
            } catch (ignored: Throwable) {
            }
        }
        loadingAnimator?.let { animator ->
            try {
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
                if (animator.isRunning || animator.isStarted) {
                    animator.cancel()
                }
            } catch (ignored: Throwable) {
            }
        }
        alphaAnimator?.let { animator ->
            try {
                animator.removeAllListeners()
                if (animator.isRunning || animator.isStarted) {
                    animator.cancel()
                }
            } catch (ignored: Throwable) {
            }
        }
        val intent = Intent()
        val showProductTourCase = RemoteConfigUtils.getBoolean(
            "is_show_product_tour_unlimited_case", true
        )
        // A null VipAdUtil value counts as not VIP here.
        val isShowProductTour = if (VipAdUtil.isVip() == true) false else showProductTourCase
        // With the remote flag at its default true, every non-VIP user goes to
        // ChooseLanguageActivity and the preference checks below are skipped.
        if (isShowProductTour) {
            intent.setClass(this@SplashActivity, ChooseLanguageActivity::class.java)
            startActivity(intent)
            finish()
        } else if (AutoClickerApplication.getInstance().getTinyDB().preferences.getBoolean(
                "first_choose_language", true
            )
        ) {
            // VIP users, or users with the flag off, see the language chooser until
            // "first_choose_language" is false.
            intent.setClass(this@SplashActivity, ChooseLanguageActivity::class.java)
            startActivity(intent)
            finish()
        } else if (AutoClickerApplication.getInstance().getTinyDB().preferences.getBoolean(
                "first_product_tour", true
            )
        ) {
            // Next comes the product tour, until "first_product_tour" is false.
            intent.setClass(this@SplashActivity, ProductTourActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            // Only when both preferences are false does the splash open MainActivity directly.
            intent.setClass(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Callback of the splash progress animator. It chains into startProgressAnimation and, on
     * stop, makes a final ad attempt before handing over to showAdThenNavigate.
     */
    inner class ProgressBarCallback(val progressBar: ProgressBar?) :
        ServiceListener {
        /**
         * Returns false for VIP users without starting anything. Otherwise it starts the ad-wait
         * animator with retryAd true and returns true.
         */
        override fun isEnabled(): Boolean {
            val vip = if (AppMarketUtils.isVip() != null && AppMarketUtils.isNextClickUnder5s()) {
                OutlineUtil.isVip()
            } else {
                val userModel = UserHelper.getUserModel()
                OutlineUtil.setIsVip(userModel != null && userModel.memberlevel > 0)
            }
            if (vip) {
                return false
            }
            startProgressAnimation(progressBar, true)
            return true
        }

        /**
         * Starts the ad-wait animator with retryAd false. It has no effect if isEnabled already
         * started it, because of the progressStarted latch.
         */
        override fun onStart() {
            startProgressAnimation(progressBar, false)
        }

        /**
         * If an ad was shown, or the user is VIP, the ad's own events continue the flow. Otherwise
         * the splash moves on.
         */
        override fun onStop() {
            if (canShowAd(true)) {
                return
            }
            showAdThenNavigate()
        }
    }

    /**
     * Callback of the ad-wait animator. Its isEnabled always reports false and onStart does
     * nothing.
     */
    inner class AdTimeoutCallback(val retryAd: Boolean) : ServiceListener {
        /**
         * Fixed at false, so onStop always takes one of the retryAd branches.
         */
        val skipAd = false
        override fun isEnabled(): Boolean {
            return false
        }

        override fun onStart() {

        }

        /**
         * With retryAd true, one more ad attempt is made when the wait ends. Otherwise the splash
         * moves on without trying.
         */
        override fun onStop() {
            if (skipAd) {
                showAdThenNavigate()
            } else if (retryAd) {
                if (canShowAd(true)) {
                    return
                }
                showAdThenNavigate()
            } else {
                showAdThenNavigate()
            }
        }
    }

    inner class SplashAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * Acts only after privacy is agreed. VIP users are sent on. Non-VIP users continue here
         * only for a later launch opened from an intent with "ad_show_new_intent_delay" at 0.
         * Every other case relies on the progress callbacks or ad events.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!MainActivityUtils.isPrivacyPolicyAgreed()) {
                return
            }
            if (isVip()) {
                showAdThenNavigate()
                return
            }
            if (!openedFromIntent) {
                return
            }
            if (firstOpenApp) {
                return
            }
            val delay = RemoteConfigUtils.getLong(
                "ad_show_new_intent_delay", _2_s
            )
            val isShowNewIntentAd = RemoteConfigUtils.getBoolean(
                "ad_show_new_intent_enable", false
            )
            // Zero delay with intent ads disabled moves on directly.
            if (delay == 0L && !isShowNewIntentAd) {
                showAdThenNavigate()
            }
            // Zero delay with intent ads enabled tries one ad first and moves on only if none was
            // shown.
            if (delay == 0L && isShowNewIntentAd) {
                if (canShowAd(true)) {
                    return
                }
                showAdThenNavigate()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    /**
     * Routes the results of both follow-up billing queries into the same matching methods,
     * skipping whichever list is null.
     */
    inner class PurchaseInventoryCallback : GooglePayUtil.SkuDetailsCallback {
        override fun onDetailsLoaded(
            skuDetailsList: MutableList<out SkuDetails>?,
            productDetailsList: MutableList<ProductDetails>?
        ) {
            if (null != skuDetailsList) {
                matchSkuDetails(skuDetailsList)
            }
            if (null != productDetailsList) {
                matchPurchasesToItems(productDetailsList)
            }
        }
    }
}
