/*
 * Shows a subscription screen with weekly, monthly and yearly plans and drives Google Play billing
 * for it. onCreate binds the views by hand, starts the billing helper and asks SubscriptionHelper
 * for the plan list. onSubscriptionLoaded stores the plans, registers their item ids as
 * subscription SKUs and replays any store results that arrived before the plans did. Store results
 * reach applySkuDetails and applyPurchases through onSkuResult and SkuInventoryCallback, and both
 * methods buffer their input until subscriptionItems is set. A purchase is held in pendingPurchase
 * from onPurchaseCompleted until onPurchaseVerified consumes it, and finishVip, reached through
 * vipCallBack, restarts MainActivity as a fresh task.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.billing.ProductDetails
import app.billing.j_2 as ProductInfo
import app.dialog.BaseDialogActivity
import subscription.PurchaseResultCallback
import subscription.SubscriptionCallback
import app.subscription.SubscriptionHelper
import app.toast.ToastUtils
import app.user.level.CommonUtils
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
import databinding.SubscriptionBinding
import stats.AppStatsUtil
import mapping.OutputStatusMapper

class NewPremiumActivity : BaseDialogActivity(), GooglePayUtil.PurchaseListener, SubscriptionCallback,
    PurchaseResultCallback, GooglePayUtil.QueryResultCallback, OnVipCallBack {

    /**
     * Billing helper, created in onCreate only when still null, so an instance assigned earlier is
     * reused.
     */
    var payUtil: GooglePayUtil? = null
    lateinit var binding: SubscriptionBinding

    /**
     * Target of every finishVip call made by the callbacks here; onCreate points it at this
     * activity, and while it is null onPurchaseVerified shows no toast and does no refresh.
     */
    var vipCallBack: OnVipCallBack? = null
    /**
     * Plan level chosen on screen: 1 weekly, 2 monthly, 3 or any other nonzero value yearly.
     * setSelectedPlan writes it, and the subscribe button acts only while it differs from
     * DEFAULT_PURCHASE_LEVEL.
     */
    var vipLevel = DEFAULT_PURCHASE_LEVEL
    @JvmField
    var priceSummary: String? = null
    @JvmField
    var hasFreeTrial = false
    /**
     * Plan list from the server, null until onSubscriptionLoaded. While it is null,
     * applySkuDetails and applyPurchases only buffer their input.
     */
    var subscriptionItems: SubscriptionAllItemModel? = null
    /**
     * Makes onSubscriptionLoaded call payUtil.subscribe at most once per activity instance.
     */
    var inventoryRequested = false
    /**
     * Buffers the last SKU details that arrived before the plans, replayed by
     * onSubscriptionLoaded.
     */
    var skuDetailsList: List<SkuDetails?>? = null
    /**
     * Buffers the last product list that arrived before the plans, replayed by
     * onSubscriptionLoaded when no SKU details are buffered.
     */
    var purchaseList: List<ProductInfo?>? = null
    /**
     * Purchase waiting for server verification, set by onPurchaseCompleted and cleared by
     * onPurchaseVerified.
     */
    private var pendingPurchase: Purchase? = null

    companion object {
        /**
         * Level meaning no plan chosen; setSelectedPlan rejects it by throwing.
         */
        const val DEFAULT_PURCHASE_LEVEL = 0
    }

    /**
     * onCreate inflates and sets the content view itself, so no layout id is given here.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }

    override fun setupWindow() {
    }

    override fun clickClose() {
    }

    override fun showMessage(i: Int) {
        ToastUtils.showMessageRes(i)
    }

    /**
     * Despite the callback's name, this logs the cancel event, tagged with the user level and the
     * plan label.
     */
    override fun onConnected() {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            "Vip_Purchase_Cancel",
            (CommonUtils.getUserLevel() + ";PurchaseLevel=") + this.getLevelLabel(),
        )
    }

    /**
     * Chooses the label from the mapper's result for vipLevel, not from vipLevel directly. For
     * example, a mapper result of 1 gives "VIP monthly_sub_clicker", and any result other than 0
     * or 1 gives the yearly label.
     */
    fun getLevelLabel(): String {
        val str: String = when (OutputStatusMapper.ordinal(this.vipLevel)) {
            0 -> "weekly_sub_clicker"
            1 -> "monthly_sub_clicker"
            else -> "yearly_sub_clicker_no_free_trial"
        }
        return "VIP $str"
    }


    override fun onFailure() {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            "Vip_Purchase_Failure",
            (CommonUtils.getUserLevel() + ";PurchaseLevel=") + this.getLevelLabel(),
        )
    }

    /**
     * Logs the success event and then leaves through vipCallBack when one is set.
     */
    override fun onDisconnected() {
        LogEventUtil.logBehaviorToIggFacebookFirebase(
            "Vip_Purchase_Success",
            (CommonUtils.getUserLevel() + ";PurchaseLevel=") + this.getLevelLabel(),
        )
        if (vipCallBack != null) {
            vipCallBack!!.finishVip()
        }
    }

    /**
     * Starts a purchase query for a non-empty SKU list and an owned-purchase query for a non-empty
     * product list, both answered through SkuInventoryCallback. Any exception from starting these
     * queries is swallowed, so the product list below is still handled.
     */
    override fun onSkuResult(skuList: ArrayList<*>?, productList: ArrayList<*>?) {
        OutlineUtil.appendString("GooglePayUtil - onQueryInventoryCallback list:").append(skuList?.size).append(",list.toString():").append(skuList)
        try {
            if (skuList != null && skuList.isNotEmpty()) {
                val googlePayUtil: GooglePayUtil = this.payUtil!!
                val skuInventoryCallback = SkuInventoryCallback()
                googlePayUtil.queryPurchases(SkuDetailsPurchaseListener(googlePayUtil, skuList, skuInventoryCallback))
            }
            if (productList != null && productList.isNotEmpty()) {
                GooglePayUtil.queryOwnedPurchases(this.payUtil, productList, SkuInventoryCallback())
            }
        } catch (e: Exception) {
        }

        if (productList == null) return
        val size = productList.size
        var i = 0
        while (i < size) {
            productList[i].toString()
            i++
        }
        if (productList.isEmpty()) return

        // Applies the product list directly after a 200 ms delay on the main thread, keeping only
        // entries of the ProductInfo type.
        Handler(Looper.getMainLooper()).postDelayed({
            applyPurchases(productList.filterIsInstance<ProductInfo>())
        }, 200L)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated without a parent, and set as the content view only after every required child
        // is found.
        val rootView = layoutInflater.inflate(R.layout.activity_subscription, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.animation_view
        // Each lookup sets missingId first, so an early return leaves the id of the first absent
        // view for the exception below. iv1, ivLogo and layout_text_content are only checked for
        // presence and are not passed to the binding.
        val bound = run bind@{
            val animationView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.animation_view) ?: return@bind false
            missingId = R.id.btnClose
            val btnClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnClose) ?: return@bind false
            missingId = R.id.btnMonthly
            val btnMonthly = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.btnMonthly) ?: return@bind false
            missingId = R.id.btnPrivacyPolicy
            val btnPrivacyPolicy = ViewBindings.findChildViewById<TextView>(rootView, R.id.btnPrivacyPolicy) ?: return@bind false
            missingId = R.id.btnRestorePurchase
            val btnRestorePurchase = ViewBindings.findChildViewById<TextView>(rootView, R.id.btnRestorePurchase) ?: return@bind false
            missingId = R.id.btnSubscribe
            val btnSubscribe = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.btnSubscribe) ?: return@bind false
            missingId = R.id.btnWeekly
            val btnWeekly = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.btnWeekly) ?: return@bind false
            missingId = R.id.btnYearly
            val btnYearly = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.btnYearly) ?: return@bind false
            missingId = R.id.img_yearly_sale
            val imgYearlySale = ViewBindings.findChildViewById<ImageView>(rootView, R.id.img_yearly_sale) ?: return@bind false
            missingId = R.id.iv1
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv1) ?: return@bind false
            missingId = R.id.ivLogo
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivLogo) ?: return@bind false
            missingId = R.id.layout_text_content
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.layout_text_content) ?: return@bind false
            missingId = R.id.tv3DayFreeTrial
            val tv3DayFreeTrial = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv3DayFreeTrial) ?: return@bind false
            missingId = R.id.tvMonthlyPrice
            val tvMonthlyPrice = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvMonthlyPrice) ?: return@bind false
            missingId = R.id.tvMonthlyPriceFake
            val tvMonthlyPriceFake = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvMonthlyPriceFake) ?: return@bind false
            missingId = R.id.tvSub
            val tvSub = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSub) ?: return@bind false
            missingId = R.id.tvSubContent
            val tvSubContent = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSubContent) ?: return@bind false
            missingId = R.id.tvWeeklyPrice
            val tvWeeklyPrice = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvWeeklyPrice) ?: return@bind false
            missingId = R.id.tvYearlyPrice
            val tvYearlyPrice = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYearlyPrice) ?: return@bind false
            missingId = R.id.tvYearlyPriceFake
            val tvYearlyPriceFake = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvYearlyPriceFake) ?: return@bind false
            missingId = R.id.view1
            val view1 = ViewBindings.findChildViewById<ImageView>(rootView, R.id.view1) ?: return@bind false
            missingId = R.id.view2
            val view2 = ViewBindings.findChildViewById<ImageView>(rootView, R.id.view2) ?: return@bind false
            // The cast requires the layout root to be a ScrollView; any other root type throws
            // ClassCastException here.
            binding = SubscriptionBinding(
                rootView as ScrollView, animationView, btnClose, btnMonthly,
                btnPrivacyPolicy, btnRestorePurchase, btnSubscribe, btnWeekly, btnYearly,
                imgYearlySale, tv3DayFreeTrial, tvMonthlyPrice, tvMonthlyPriceFake, tvSub,
                tvSubContent, tvWeeklyPrice, tvYearlyPrice, tvYearlyPriceFake, view1,
                view2
            )
            true
        }
        // A missing view fails activity creation, reporting the resource name of the id recorded
        // in missingId.
        if (!bound) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        setContentView(rootView)
        if (payUtil == null) {
            payUtil = GooglePayUtil(this)
        }
        // Registers this activity for billing results before the plans are requested.
        payUtil!!.subscribe(this, this)
        // The plan list comes back through onSubscriptionLoaded, or through onRequestError if the
        // request fails.
        SubscriptionHelper.loadSubscriptionPlans(this, this)

        // Must be set before any billing or plan callback can call finishVip through it.
        vipCallBack = this

        // Select Yearly plan
        setSelectedPlan(3)
        // Underline the policy and restore links
        binding.btnPrivacyPolicy.setPaintFlags(binding.btnPrivacyPolicy.getPaintFlags() or 8)
        binding.btnRestorePurchase.setPaintFlags(binding.btnRestorePurchase.getPaintFlags() or 8)


        // Closing just finishes this screen, without the MainActivity restart that finishVip
        // performs.
        binding.btnClose.setOnClickListener {
            finish()
        }

        // The three plan buttons pass levels 1, 2 and 3, which setSelectedPlan maps to the weekly,
        // monthly and yearly styling.
        binding.btnWeekly.setOnClickListener {
            setSelectedPlan(1)
        }
        binding.btnMonthly.setOnClickListener {
            setSelectedPlan(2)
        }
        binding.btnYearly.setOnClickListener {
            setSelectedPlan(3)
        }

        // The click goes to NavigationClickListener only when a plan level other than
        // DEFAULT_PURCHASE_LEVEL is stored.
        binding.btnSubscribe.setOnClickListener {
            if (vipLevel != DEFAULT_PURCHASE_LEVEL) {
                NavigationClickListener(this, 2).onClick(it)
            }
        }
        // Starts the endless back-and-forth slide of the animation view.
        translate(binding.animationView)
        binding.btnPrivacyPolicy.setOnClickListener {
            WebViewActivity.jumpToWebview(this, ConstUtil.URL_PRIVACY_PROTOCOL)
        }
        binding.btnRestorePurchase.setOnClickListener {
            // Restore queries the products again with this activity as the result callback.
            payUtil?.queryProducts(this)
        }

        (binding.btnClose.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, BaseActivity.getStatusBarHeight(this), 0, 0)
    }

    /**
     * Before the plans are loaded, the list is only stored, replacing any earlier one. Afterwards,
     * each non-null product is compared by productId with the item id and the experience item id
     * of every vip and svip plan. Each match calls applyOfferDetails, so a product matching both
     * ids of one plan is passed twice.
     */
    fun applyPurchases(purchases: List<ProductInfo?>) {
        if (this.subscriptionItems == null) {
            this.purchaseList = purchases
        } else {
            for (product in purchases) {
                if (product != null) {
                    val productId = product.productId
                    val allVip = this.subscriptionItems!!.vip
                    if (allVip != null) {
                        for (allVipItem in allVip) {
                            if (productId == allVipItem.item_id) {
                                this.applyOfferDetails(product, allVipItem)
                            }
                            if (productId == allVipItem.experience_item?.item_id)  {
                                this.applyOfferDetails(product, allVipItem)
                            }
                        }
                    }
                    val allSvip = subscriptionItems!!.svip
                    if (allSvip != null) {
                        for (allSvipItem in allSvip) {
                            if (productId == allSvipItem!!.item_id) {
                                this.applyOfferDetails(product, allSvipItem)
                            }
                            if (productId == allSvipItem.experience_item?.item_id) {
                                this.applyOfferDetails(product, allSvipItem)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Before the plans are loaded, the list is only stored for onSubscriptionLoaded to replay,
     * replacing any earlier one. Afterwards, each non-null entry is compared by sku with the item
     * and experience ids of every vip and svip plan, and null entries are skipped.
     */
    fun applySkuDetails(details: List<SkuDetails?>) {
        if (this.subscriptionItems == null) {
            this.skuDetailsList = details
        } else {
            for (skuDetails in details) {
                if (skuDetails != null) {
                    if (this.subscriptionItems!!.vip != null) {
                        for (allVip in this.subscriptionItems!!.vip) {
                            if (skuDetails.sku == allVip!!.item_id) {
                                try {
                                    throw NullPointerException()
                                } catch (e: Exception) {
                                }
                            }
                            if (skuDetails.sku == allVip.experience_item?.item_id) {
                                try {
                                    throw NullPointerException()
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    if (this.subscriptionItems!!.svip != null) {
                        for (allSvip in this.subscriptionItems!!.svip) {
                            if (skuDetails.sku == allSvip!!.item_id) {
                                try {
                                    throw NullPointerException()
                                } catch (e: Exception) {
                                }
                            }
                            if (skuDetails.sku == allSvip.experience_item?.item_id) {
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
    }

    /**
     * The catch covers Throwable, so this method returns normally for every input, including a
     * null product or an empty offer list.
     */
    fun applyOfferDetails(product: ProductInfo?, all: SubscriptionAll?) {
        try {
            val offerDetails = product?.h
            if (offerDetails != null && !offerDetails.isNullOrEmpty()) {
                val offerDetails2 = offerDetails[0]!!
                val phases = offerDetails2.d!!.a
                if (phases != null && !phases.isNullOrEmpty()) {
                    for (i in phases.indices) {
                        if (1 == phases[i].f && phases[i].b > 0) {
                            throw NullPointerException()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Slides the view from its own position to one parent width to the right over 1500 ms. A
     * repeat count of -1 repeats it without end, and REVERSE mode makes every second pass run
     * back, so the view moves back and forth.
     */
    fun translate(textView: View) {
        val translateAnimation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            1.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f
        )
        translateAnimation.setDuration(1500)
        translateAnimation.setRepeatCount(-1)
        translateAnimation.setRepeatMode(Animation.REVERSE)
        // The listener keeps the view visible on start and on each repeat, and hides it only when
        // the animation ends, which with endless repeats happens only if the animation is stopped.
        translateAnimation.setAnimationListener(VisibilityAnimationListener(textView))
        textView.startAnimation(translateAnimation)
    }

    /**
     * Stores the level before validating it, so a call with DEFAULT_PURCHASE_LEVEL still leaves
     * vipLevel at 0 when it throws.
     */
    fun setSelectedPlan(level: Int) {
        vipLevel = level
        if (level == DEFAULT_PURCHASE_LEVEL) {
            // 0 is not a valid plan
            throw NullPointerException()

        } else {
            // The branch uses level - 1: level 1 gives 0 (weekly), level 2 gives 1 (monthly), and
            // any other nonzero level falls to the yearly branch. For example, level 5 gives 4 and
            // selects yearly.
            when (level - 1) {
                0 -> {
                    binding.btnWeekly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_on
                        )
                    )
                    binding.btnMonthly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_off
                        )
                    )
                    binding.btnYearly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_off
                        )
                    )

                    // The selected plan stays fully opaque and the others are dimmed to 0.6; the
                    // yearly sale badge and the view1/view2 images dim with the yearly plan.
                    binding.btnWeekly.alpha = 1f
                    binding.btnMonthly.alpha = 0.6f
                    binding.btnYearly.alpha = 0.6f
                    binding.imgYearlySale.alpha = 0.6f
                    binding.view1.alpha = 0.6f
                    binding.view2.alpha = 0.6f
                    binding.tvSub.text = getString(R.string.str_sub_now)
                    binding.tvSubContent.text = getString(R.string.str_auto_renewable)
                }

                1 -> {
                    binding.btnWeekly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_off
                        )
                    )
                    binding.btnMonthly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_on
                        )
                    )
                    binding.btnYearly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_off
                        )
                    )

                    binding.btnWeekly.alpha = 0.6f
                    binding.btnMonthly.alpha = 1f
                    binding.btnYearly.alpha = 0.6f
                    binding.imgYearlySale.alpha = 0.6f
                    binding.view1.alpha = 0.6f
                    binding.view2.alpha = 0.6f
                    binding.tvSub.text = getString(R.string.str_sub_now)
                    binding.tvSubContent.text = getString(R.string.str_auto_renewable)
                }

                else -> {
                    binding.btnWeekly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_off
                        )
                    )
                    binding.btnMonthly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_off
                        )
                    )
                    binding.btnYearly.setBackground(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.background_iap_btn_on
                        )
                    )

                    binding.btnWeekly.alpha = 0.6f
                    binding.btnMonthly.alpha = 0.6f
                    binding.btnYearly.alpha = 1f
                    binding.imgYearlySale.alpha = 1f
                    binding.view1.alpha = 1f
                    binding.view2.alpha = 1f

                    // hasFreeTrial and priceSummary are read only here, so changing them later
                    // shows on screen only after another call that selects the yearly plan.
                    if (hasFreeTrial) {
                        binding.tvSub.text = getString(R.string.str_start_free_trial)
                    } else {
                        binding.tvSub.text = getString(R.string.str_sub_now)
                    }

                    binding.tvSubContent.text = priceSummary
                }
            }

        }
    }

    /**
     * Does nothing once the activity is finishing. Empty data shows a network error and leaves
     * through vipCallBack on a posted runnable instead of keeping the plans.
     */
    override fun onSubscriptionLoaded(data: SubscriptionAllItemModel) {
        if (isFinishing) return
        if (LanguageCheckUtils.isEmpty(data)) {
            BaseApp.postRunnable(object : Runnable {
                override fun run() {
                    ToastUtils.showMessageRes(R.string.network_error_desc)
                    if (vipCallBack != null) {
                        vipCallBack!!.finishVip()
                    }
                }
            })
            return
        }

        subscriptionItems = data

        // inventoryRequested limits this extra subscribe call to the first load of plans.
        if (!inventoryRequested) {
            payUtil?.subscribe(this,this)
            inventoryRequested = true
        }

        // Setup IAP
        if (subscriptionItems != null) {
            // Collects each vip and svip item id, plus the experience item id for plans whose
            // is_experience is 1 and whose experience item is not empty. Null ids are dropped
            // before the array is handed to payUtil.
            val skuBuffer: MutableList<String?> = ArrayList<String?>()
            if (subscriptionItems!!.vip != null) {
                for (`object` in subscriptionItems!!.vip) {

                    skuBuffer.add(`object`!!.item_id)
                    if (`object`.is_experience == 1) {
                        if (LanguageCheckUtils.isNotEmpty(`object`.experience_item)) {
                            skuBuffer.add(`object`.experience_item!!.item_id)
                        }
                    }
                }
            }
            if (subscriptionItems!!.svip != null) {
                for (`object` in subscriptionItems!!.svip) {

                    skuBuffer.add(`object`!!.item_id)
                    if (`object`.is_experience == 1) {
                        if (LanguageCheckUtils.isNotEmpty(`object`.experience_item)) {
                            skuBuffer.add(`object`.experience_item!!.item_id)
                        }
                    }
                }
            }

            payUtil?.setSubscriptionSkus(skuBuffer.filterNotNull().toTypedArray())
        }

        // Apply SKU details received before the plans were loaded
        if (skuDetailsList != null && skuDetailsList!!.isNotEmpty()) {
            applySkuDetails(skuDetailsList ?: emptyList())
            return
        }

        // Apply product details received before the plans were loaded
        if (purchaseList != null && purchaseList!!.isNotEmpty()) {
            applyPurchases(purchaseList ?: emptyList())
            return
        }

        // Nothing arrived early, so products are queried now that the SKUs are registered.
        payUtil?.queryProducts(this)
    }

    /**
     * The pending purchase is read and cleared first, so a second verification result cannot
     * record the same purchase again.
     */
    override fun onPurchaseVerified(result: Boolean?) {
        val verifiedPurchase = pendingPurchase
        pendingPurchase = null
        if (result == true && verifiedPurchase != null) {
            // Failures while saving the purchase are swallowed so the toast and finish steps below
            // still run.
            try {
                UserHelper.putPurchaseVipUserToSP(verifiedPurchase.b().get(0))
                OutlineUtil.setAllVipState(true)
            } catch (e: Exception) {
            }
        }
        if (vipCallBack != null) {
            // A null result gives no toast and no finish but still refreshes the VIP status. A
            // false result only shows the failure toast and stays on this screen.
            if (result != null) {
                if (result) {
                    setResult(RESULT_OK)
                    // Any nonzero login_type shows the success toast. Otherwise the success toast
                    // is shown when payUtil has no current SKU, and the upgrade title when it has
                    // one; every true result ends in finishVip.
                    if (SPHelper.getInstance().getInt("login_type", 0) != 0) {
                        vipCallBack!!.finishVip()
                        ToastUtils.showMessageRes(R.string.toast_subscribe_succeed)
                    } else if (LanguageCheckUtils.isEmpty(payUtil?.currentSku)) {
                        ToastUtils.showMessageRes(R.string.toast_subscribe_succeed)
                        vipCallBack!!.finishVip()
                    } else {
                        ToastUtils.showMessageRes(R.string.Vip_Upgrade_OK_Title)
                        vipCallBack!!.finishVip()
                    }
                } else {
                    ToastUtils.showMessageRes(R.string.toast_subscribe_failed)
                }
            }
            SubscriptionHelper.refreshVipStatus()

        }
    }
    /**
     * Hides the loading indicator, then posts the network error toast and the exit through
     * vipCallBack, unless the activity is already finishing.
     */
    override fun onRequestError() {
        if (isFinishing) return


        hideLoading()

        BaseApp.postRunnable(object : Runnable {
            override fun run() {
                ToastUtils.showMessageRes(R.string.network_error_desc)
                if (vipCallBack != null) {
                    vipCallBack!!.finishVip()
                }
            }
        })
    }

    /**
     * The purchase must be stored before handlePurchase runs so that onPurchaseVerified can find
     * it when the result arrives.
     */
    override fun onPurchaseCompleted(purchase: Purchase) {
        pendingPurchase = purchase
        SubscriptionHelper.handlePurchase(purchase, this)
    }

    /**
     * CLEAR_TASK with NEW_TASK starts MainActivity as the only activity of a new task, and this
     * screen finishes as well.
     */
    override fun finishVip() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()

    }

    override fun onCancelled() = Unit
    /**
     * Every base context of this activity passes through AppStatsUtil.wrapContext first.
     */
    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase))
    }

    class VisibilityAnimationListener(private val view: View) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            view.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationStart(animation: Animation?) {
            view.visibility = View.VISIBLE

        }
    }

    /**
     * An inner class, because it hands both result lists to applySkuDetails and applyPurchases on
     * the enclosing activity.
     */
    inner class SkuInventoryCallback : GooglePayUtil.SkuDetailsCallback {
        override fun onDetailsLoaded(skuDetails: MutableList<out SkuDetails>?, purchaseList: MutableList<ProductDetails>?) {
            if (skuDetails != null) {
                applySkuDetails(skuDetails)
            }
            if (purchaseList != null) {
                // Only entries of the ProductInfo type are passed on; other ProductDetails entries
                // are dropped.
                applyPurchases(purchaseList.filterIsInstance<ProductInfo>())
            }
        }
    }
}
