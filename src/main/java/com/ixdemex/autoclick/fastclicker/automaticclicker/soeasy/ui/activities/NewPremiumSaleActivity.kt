/*
 * Shows a timed sale screen for a subscription and drives the purchase flow behind it. onCreate
 * builds the view binding by hand and starts a countdown from a deadline stored in SPHelper. It
 * then sets up GooglePayUtil and asks SubscriptionHelper for the plan list. When the plans arrive,
 * their item ids are handed to the billing helper and product details are queried. Details that
 * arrive before the plans are cached in skuDetailsList or productDetailsList and replayed later.
 * Purchase outcomes are logged and, through vipCallBack (this activity, set in onCreate), send the
 * user back to MainActivity.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.billing.ProductDetails
import app.billing.j_2
import app.ui.dialog.ClickListener
import com.adsdk.core.ast.analytic.LogEventUtil
import com.adsdk.core.ast.lang.LanguageCheckUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obdezo.ui.BaseActivity
import com.belsanix.data.net.model.SubscriptionAll
import com.belsanix.data.net.model.SubscriptionAllItemModel
import com.belsanix.iap.googlepay.GooglePayUtil
import com.belsanix.iap.googlepay.SkuDetailsPurchaseListener
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.BaseApp
import com.belreza.core2.base.modell.UserHelper
import com.belreza.core2.base.utils.OutlineUtil
import com.belreza.core2.base.utils.SPHelper
import databinding.SaleBinding
import app.user.level.CommonUtils
import store.LuckyStore
import subscription.SubscriptionDataListener
import app.subscription.SubscriptionHelper
import subscription.SubscriptionResultListener
import app.toast.ToastUtils
import stats.AppStatsUtil

import java.util.ArrayList

class NewPremiumSaleActivity : BaseActivity(), GooglePayUtil.PurchaseListener, SubscriptionDataListener, SubscriptionResultListener, GooglePayUtil.QueryResultCallback, OnVipCallBack {
    /**
     * The base context is passed through AppStatsUtil.wrapContext before the framework attaches
     * it, so everything the activity resolves from its context goes through the wrapped one.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(AppStatsUtil.wrapContext(base))
    }

    /**
     * Assigned in onCreate from views looked up by hand; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SaleBinding
    /**
     * Created in onCreate only when still null, then shared by every billing call and by each
     * SkuQueryCallback.
     */
    var billingUtil: GooglePayUtil? = null

    /**
     * CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity becomes its only
     * activity and Back cannot return to this sale screen.
     */
    override fun finishVip() {
        val intent = Intent(this@NewPremiumSaleActivity, MainActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * A saleType of "SALE_60" gives "VIP monthly_sale_60_for_2_month"; any other value, including
     * the default "SALE_40", gives "VIP monthly_sale_40".
     */
    fun getPurchaseLevel(): String? {
        return "VIP " + if (saleType == "SALE_60") "monthly_sale_60_for_2_month" else "monthly_sale_40"
    }

    /**
     * The event detail is the user level and "PurchaseLevel=" plus getPurchaseLevel(), joined by
     * ";"; the same format is used by the two callbacks below.
     */
    override fun onConnected() {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            "Vip_Purchase_Cancel",
            (CommonUtils.getUserLevel() + ";" + "PurchaseLevel=" + getPurchaseLevel())
        )
    }

    /**
     * After logging, leaves through finishVip only when vipCallBack has been set, which happens
     * near the end of onCreate.
     */
    override fun onDisconnected() {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            "Vip_Purchase_Success",
            (CommonUtils.getUserLevel() + ";" + "PurchaseLevel=" + getPurchaseLevel())
        )
        if (vipCallBack != null) (vipCallBack as OnVipCallBack).finishVip()
    }

    override fun onFailure() {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            "Vip_Purchase_Failure", (CommonUtils.getUserLevel() + ";" + "PurchaseLevel=" + getPurchaseLevel())
        )
    }

    /**
     * Set only in onSubscriptionDataLoaded, so that method calls subscribe at most once per
     * instance, in addition to the unconditional call in onCreate.
     */
    var productsQueried: Boolean = false

    /**
     * Any exception while storing the first entry of purchase.b() (an empty list, for example) is
     * swallowed, so handlePurchase still runs for every completed purchase.
     */
    override fun onPurchaseCompleted(purchase: Purchase) {
        try {
            UserHelper.putPurchaseVipUserToSP(purchase.b().get(0))
            OutlineUtil.setAllVipState(true)
        } catch (e: Exception) {
        }
        SubscriptionHelper.handlePurchase(purchase, this)
    }

    /**
     * A cancelled purchase leaves the screen open and logs nothing.
     */
    override fun onCancelled() {

    }

    /**
     * Both queries report back through a new SkuQueryCallback, and their exceptions are swallowed.
     * The loop below then needs a non-null productList whose items are all j_2, because the cast
     * and the !! throw otherwise. An empty list returns before anything is posted. A non-empty one
     * schedules SaleSubscriptionUpdater on the main looper after 200 ms.
     */
    override fun onSkuResult(skuList: ArrayList<*>?, productList: ArrayList<*>?) {
        OutlineUtil.appendString("GooglePayUtil - onQueryInventoryCallback list:").append(skuList?.size).append(",list.toString():").append(skuList)
        try {
            if (null != skuList && !skuList.isEmpty()) {
                billingUtil?.queryPurchases(SkuDetailsPurchaseListener(this.billingUtil, skuList, SkuQueryCallback()))
            }
            if (null != productList && !productList.isEmpty()) {
                GooglePayUtil.queryOwnedPurchases(billingUtil, productList, SkuQueryCallback())
            }
        } catch (e: Exception) {
        }
        for (item in productList!!) {
            (item as j_2).toString()
        }
        if (productList.isEmpty()) {
            return
        }
        Handler(Looper.getMainLooper()).postDelayed(SaleSubscriptionUpdater(
            this@NewPremiumSaleActivity,
            productList
        ), 200)
    }

    /**
     * Details that arrive before subscriptionModel exists are parked here and replayed by
     * onSubscriptionDataLoaded.
     */
    var skuDetailsList: List<SkuDetails>? = null
    var productDetailsList: List<j_2>? = null

    /**
     * Inner, so it can reach this activity's apply methods. filterIsInstance drops any
     * ProductDetails that is not a j_2 instead of failing on a cast.
     */
    inner class SkuQueryCallback : GooglePayUtil.SkuDetailsCallback {
        override fun onDetailsLoaded(skuList: MutableList<out SkuDetails>?, productList: MutableList<ProductDetails>?) {
            skuList?.let { applySkuDetails(skuList = it) }
            productList?.let { applyProductDetails(productList = it.filterIsInstance<j_2>()) }
        }
    }

    /**
     * While subscriptionModel is null, the list is only cached and the previous cache is replaced.
     * Otherwise each non-null item is compared by a() with the item_id and the experience item id
     * of every vip and svip plan.
     */
    fun applySkuDetails(skuList: List<SkuDetails>) {
        if (subscriptionModel == null) {
            this.skuDetailsList = skuList
            return
        }
        for (skuItem in skuList) {
            if (null != skuItem) {
                if (subscriptionModel?.vip != null) {
                    for (ui in subscriptionModel!!.vip!!) {
                        if (skuItem.a() == ui.item_id) {
                            try {
                                throw NullPointerException()
                            } catch (e: Exception) {
                            }
                        }
                        if (skuItem.a() == ui.experience_item?.item_id) {
                            try {
                                throw NullPointerException()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                if (subscriptionModel?.svip != null) {
                    for (ui2 in subscriptionModel!!.svip!!) {
                        if (skuItem.a() == ui2.item_id) {
                            try {
                                throw NullPointerException()
                            } catch (e: Exception) {
                            }
                        }
                        if (skuItem.a() == ui2.experience_item?.item_id) {
                            try {
                                throw NullPointerException()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like applySkuDetails but matches on c. Each match calls checkFreeTrial with the
     * matching plan entry, so an id equal to both a plan's item_id and its experience item id is
     * checked twice.
     */
    fun applyProductDetails(productList: List<j_2>) {
        if (subscriptionModel == null) {
            this.productDetailsList = productList
            return
        }
        for (productItem in productList) {
            if (null != productItem) {
                val itemId = productItem.c
                if (subscriptionModel?.vip != null) {
                    for (ui in subscriptionModel!!.vip!!) {
                        if (itemId == ui.item_id) {
                            checkFreeTrial(productItem, ui)
                        }
                        if (itemId == ui.experience_item?.item_id) {
                            checkFreeTrial(productItem, ui)
                        }
                    }
                }
                if (subscriptionModel?.svip != null) {
                    for (ui2 in subscriptionModel!!.svip!!) {
                        if (itemId == ui2.item_id) {
                            checkFreeTrial(productItem, ui2)
                        }
                        if (itemId == ui2.experience_item?.item_id) {
                            checkFreeTrial(productItem, ui2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads only the first offer in h and its pricing phases. Any Throwable raised while reading
     * them is caught here and never reaches applyProductDetails.
     */
    fun checkFreeTrial(productItem: j_2, ui: SubscriptionAll) {
        try {
            val offers = productItem.h
            if (null != offers && !offers.isEmpty()) {
                val offerDetails = offers[0]
                val pricingPhases = offerDetails.d?.a
                if (null != pricingPhases && !pricingPhases.isEmpty()) {
                    for (phase in pricingPhases) {
                        if (1 == phase.f && phase.b > 0) {
                            throw NullPointerException()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors while reading the offer are ignored
        }
    }

    /**
     * Null until the first non-empty plan list arrives; the apply methods cache their input rather
     * than match while it is null.
     */
    var subscriptionModel: SubscriptionAllItemModel? = null

    /**
     * Steps run in this order: ignore if finishing, leave on an empty model, store the model,
     * subscribe once, register every plan id, then apply cached details or query. For example, vip
     * entries A (is_experience 1, experience item B) and C, plus svip entry D, register [A, B, C,
     * D]. An experience id is added only when is_experience is exactly 1 and the experience item
     * is not empty.
     */
    override fun onSubscriptionDataLoaded(subModel: SubscriptionAllItemModel) {
        if (isFinishing) {
            return
        }
        // The toast and finishVip are posted through BaseApp.postRunnable rather than run inline
        // in this callback.
        if (LanguageCheckUtils.isEmpty(subModel)) {
            BaseApp.postRunnable(Runnable {
                ToastUtils.showMessageRes(R.string.network_error_desc)
                if (vipCallBack != null) (vipCallBack as OnVipCallBack).finishVip()
            })
            return
        }
        subscriptionModel = subModel
        if (!productsQueried) {
            billingUtil?.subscribe(this@NewPremiumSaleActivity, this@NewPremiumSaleActivity)
            productsQueried = true
        }
        if (null != subscriptionModel) {
            val subscriptionIds = arrayListOf<String>()
            if (subscriptionModel?.vip != null) {
                for (ui in subscriptionModel!!.vip!!) {
                    subscriptionIds.add(ui.item_id)
                    if (1 == ui.is_experience && LanguageCheckUtils.isNotEmpty(ui.experience_item)) subscriptionIds.add(
                        ui.experience_item.item_id
                    )
                }
            }
            if (subscriptionModel?.svip != null) {
                for (ui2 in subscriptionModel!!.svip!!) {
                    subscriptionIds.add(ui2.item_id)
                    if (1 == ui2.is_experience && LanguageCheckUtils.isNotEmpty(ui2.experience_item)) subscriptionIds.add(
                        ui2.experience_item.item_id
                    )
                }
            }
            billingUtil?.setSubscriptionSkus(subscriptionIds.toTypedArray())
        }

        // Sku details take precedence: when both caches hold data, only skuDetailsList is
        // replayed. A fresh queryProducts runs only when neither cache has anything.
        if (!skuDetailsList.isNullOrEmpty()) {
            applySkuDetails(skuList = skuDetailsList!!)
        } else if (!this@NewPremiumSaleActivity.productDetailsList.isNullOrEmpty()) {
            applyProductDetails(productList = productDetailsList!!)
        } else {
            billingUtil?.queryProducts(this@NewPremiumSaleActivity)
        }

    }

    /**
     * Dismisses the loading dialog first, then posts the error toast and the exit to MainActivity;
     * a finishing activity is left alone.
     */
    override fun onNetworkError() {
        if (isFinishing) {
            return
        }
        dismissLoadingDialog()
        BaseApp.postRunnable(Runnable {
            ToastUtils.showMessageRes(R.string.network_error_desc)
            if (vipCallBack != null) (vipCallBack as OnVipCallBack).finishVip()
        })
    }

    /**
     * Holds whichever sale timer onCreate started, so onDestroy can cancel it and stop ticks after
     * the screen is gone.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Each required child is looked up by id, and a missing one throws a NullPointerException
     * naming that resource. The inflated root must be a ScrollView, or the cast below throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_new_premium_sale, null, false)
        val animationView = ViewBindings.findChildViewById<ImageView>(view, R.id.animation_view)
            ?: throw missingViewException(view, R.id.animation_view)
        val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
            ?: throw missingViewException(view, R.id.btnClose)
        val btnPrivacyPolicy = ViewBindings.findChildViewById<TextView>(view, R.id.btnPrivacyPolicy)
            ?: throw missingViewException(view, R.id.btnPrivacyPolicy)
        val btnRestorePurchase = ViewBindings.findChildViewById<TextView>(view, R.id.btnRestorePurchase)
            ?: throw missingViewException(view, R.id.btnRestorePurchase)
        val btnSubscribe = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.btnSubscribe)
            ?: throw missingViewException(view, R.id.btnSubscribe)
        val imgTextSale = ViewBindings.findChildViewById<ImageView>(view, R.id.img_text_sale)
            ?: throw missingViewException(view, R.id.img_text_sale)
        // Required by the layout but not kept in the binding
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv1)
            ?: throw missingViewException(view, R.id.iv1)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_text_content)
            ?: throw missingViewException(view, R.id.layout_text_content)
        val tvDescSale = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescSale)
            ?: throw missingViewException(view, R.id.tvDescSale)
        val tvFakePrice = ViewBindings.findChildViewById<TextView>(view, R.id.tvFakePrice)
            ?: throw missingViewException(view, R.id.tvFakePrice)
        val tvHour = ViewBindings.findChildViewById<TextView>(view, R.id.tvHour)
            ?: throw missingViewException(view, R.id.tvHour)
        val tvMinute = ViewBindings.findChildViewById<TextView>(view, R.id.tvMinute)
            ?: throw missingViewException(view, R.id.tvMinute)
        val tvPrice = ViewBindings.findChildViewById<TextView>(view, R.id.tvPrice)
            ?: throw missingViewException(view, R.id.tvPrice)
        val tvSecond = ViewBindings.findChildViewById<TextView>(view, R.id.tvSecond)
            ?: throw missingViewException(view, R.id.tvSecond)
        // Required by the layout but not kept in the binding
        ViewBindings.findChildViewById<TextView>(view, R.id.tvSub)
            ?: throw missingViewException(view, R.id.tvSub)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvSubContent)
            ?: throw missingViewException(view, R.id.tvSubContent)
        val root = view as ScrollView
        binding = SaleBinding(
            root, animationView, btnClose, btnPrivacyPolicy, btnRestorePurchase, btnSubscribe,
            imgTextSale, tvDescSale, tvFakePrice, tvHour, tvMinute, tvPrice, tvSecond
        )
        setContentView(root)
        // The "sub_sale" extra is required, because the !! throws when it is absent. The remaining
        // time is the stored deadline minus now: a deadline of 1,000,000 ms at a current time of
        // 400,000 ms gives 600,000. When the key is absent, the default of -1 makes the value
        // negative.
        intent?.let {
            saleType = intent.getStringExtra("sub_sale")!!
            if (saleType == "SALE_40") {
                LuckyStore.getInstance()
                val estimateTimeSale40 = SPHelper.getInstance().getLong("estimateTimeSale40", -1) - System.currentTimeMillis()
                countDownTimer = SaleCountdownTimer(this@NewPremiumSaleActivity, estimateTimeSale40)
                countDownTimer?.start()
                binding.img.setImageResource(R.drawable.bg_sale_40)
            } else {
                LuckyStore.getInstance()
                val estimateTimeSale60 = SPHelper.getInstance().getLong("estimateTimeSale60", -1) - System.currentTimeMillis()
                countDownTimer = SaleCountdownTimerAlt(this@NewPremiumSaleActivity, estimateTimeSale60)
                countDownTimer?.start()
                binding.img.setImageResource(R.drawable.bg_sale_60)
            }

        }
        // Kept only when absent, so a helper already present is reused rather than replaced.
        if (null == billingUtil) {
            billingUtil = GooglePayUtil(this@NewPremiumSaleActivity)
        }
        billingUtil?.subscribe(this@NewPremiumSaleActivity, this@NewPremiumSaleActivity)

        // Results arrive in onSubscriptionDataLoaded or onNetworkError, because this activity is
        // passed as the listener.
        SubscriptionHelper.loadSubscriptionPlans(this@NewPremiumSaleActivity, this)

        // Until this line runs, every callback that checks vipCallBack skips finishVip, and
        // onPurchaseResult returns at once.
        this.vipCallBack = this;

        // OR-ing each flag into the existing paintFlags adds the underline or strike-through and
        // keeps whatever flags the TextView already had.
        binding.btnPrivacyPolicy.paintFlags = binding.btnPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.btnRestorePurchase.paintFlags = binding.btnRestorePurchase.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvSub.paintFlags = binding.tvSub.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.btnClose.setOnClickListener(MultiActionClickListener(this@NewPremiumSaleActivity, 2))
        binding.btnSubscribe.setOnClickListener(ClickListener(this@NewPremiumSaleActivity, 3))
        translate(binding.animationView)
        binding.btnPrivacyPolicy.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this@NewPremiumSaleActivity, 3))

        binding.btnRestorePurchase.setOnClickListener(ActivityClickListener(this@NewPremiumSaleActivity, 2))
        (binding.btnClose.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, BaseActivity.getStatusBarHeight(this), 0, 0)
    }

    /**
     * Uses the resource entry name rather than the raw id, so the message says which view the
     * layout lacks.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Slides the view from its own position by one parent width to the right and back, every 1.5
     * s, forever. A repeatCount of -1 means onAnimationEnd runs only if the animation is cancelled
     * or cleared, which hides the view.
     */
    fun translate(v: View) {
        val translate: TranslateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f
        )
        translate.duration = 1500
        translate.repeatCount = -1
        translate.repeatMode = Animation.REVERSE
        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                v.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                v.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
                v.visibility = View.VISIBLE
            }

        })
        v.startAnimation(translate)
    }
    /**
     * When vipCallBack is null this returns at once, before refreshVipStatus. A null success skips
     * the toasts and only refreshes the VIP status. Every success sets RESULT_OK and leaves
     * through finishVip. When login_type is non-zero, or currentSku is empty, the success toast is
     * shown; otherwise the upgrade message is used. A failure shows the failure toast and keeps
     * the screen open.
     */
    override fun onPurchaseResult(success: Boolean?) {
        if (vipCallBack == null) {
            return
        }
        if (success != null) {
            if (success) {
                this@NewPremiumSaleActivity.setResult(Activity.RESULT_OK)
                if (SPHelper.getInstance().getInt("login_type", 0) != 0) {
                    (vipCallBack as OnVipCallBack).finishVip()
                    ToastUtils.showMessageRes(R.string.toast_subscribe_succeed)
                } else {
                    if (LanguageCheckUtils.isEmpty(billingUtil?.currentSku)) {
                        ToastUtils.showMessageRes(R.string.toast_subscribe_succeed)
                        (vipCallBack as OnVipCallBack).finishVip()
                    } else {
                        ToastUtils.showMessageRes(R.string.Vip_Upgrade_OK_Title)
                        (vipCallBack as OnVipCallBack).finishVip()
                    }
                }
            } else ToastUtils.showMessageRes(R.string.toast_subscribe_failed)
        }
        SubscriptionHelper.refreshVipStatus()
    }

    /**
     * Cancelling the timer here stops it from ticking against views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.let {
            it.cancel()
        }
    }

    /**
     * Points at this activity itself once onCreate has run, so each finishVip call through it
     * returns to MainActivity.
     */
    var vipCallBack: OnVipCallBack? = null
    /**
     * JvmField exposes saleType to Java callers as a plain field. The default is replaced in
     * onCreate by the "sub_sale" extra whenever an intent is present.
     */
    @JvmField
    var saleType = "SALE_40"
    /**
     * These BaseActivity hooks are left empty, because all setup happens directly in onCreate.
     */
    override fun initListeners() {

    }

    override fun initViews() {

    }

    override fun initData() {

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Does nothing here; the close button uses the listener attached in onCreate instead.
     */
    override fun clickClose() {

    }

    override fun setupWindow() {
    }


}
