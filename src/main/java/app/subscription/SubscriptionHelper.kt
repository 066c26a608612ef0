/*
 * Manages VIP state and subscription plans. refreshVipStatus resets the VIP flags and stores a new
 * user when none exists, then posts a BillingDataMapper on RxBus. loadSubscriptionPlans parses
 * plans from a bundled JSON asset and hands them to the callback only when both plan lists are
 * large enough. handlePurchase reports success and saves a flag for the VIP guide dialog.
 */
package app.subscription

import android.text.TextUtils
import app.dialogs.BillingDataMapper
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.common.adk.common.LibCheckUtils
import com.android.billingclient.api.Purchase
import com.obdezo.ui.BaseActivity
import com.belsanix.data.net.model.SubscriptionAllItemModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivityUtils
import com.belreza.core2.base.ActivityManager
import com.belreza.core2.base.RxBus
import com.belreza.core2.base.modell.UserHelper
import com.belreza.core2.base.utils.AppMarketUtils
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import json.GsonHolder

object SubscriptionHelper {
    
    fun refreshVipStatus() {
        // Nothing happens until the privacy policy is agreed. Any error during the reset or the
        // post is printed and swallowed.
        if (MainActivityUtils.isPrivacyPolicyAgreed()) {
            try {
                if (UserHelper.getUserModel() == null) {
                    VipAdUtil.setIsVip(null)
                    VipAdUtil.setIsSVip(null)
                    AppMarketUtils.setIsVip(null)
                    AppMarketUtils.setIsSVip(null)
                    UserHelper.putNewUserToSP()
                    // Ad preloading is started for the last activity after the new user is stored.
                    AstAdUtil.startPreLoad(ActivityManager.getInstance().lastActivity)
                }
                RxBus.getDefault().post(BillingDataMapper())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
    
    fun loadSubscriptionPlans(activity: BaseActivity?, callback: ControlPanelListener?) {
        if (activity != null) {
            var subscriptionPlan: SubscriptionAllItemModel? = null
            if (!TextUtils.isEmpty("new-sub-json")) {
                try {
                    val reader = InputStreamReader(activity.assets.open("new-sub-json"))
                    try {
                        val bufferedReader = BufferedReader(reader)
                        // Lines are joined without newlines, which JSON does not need between
                        // tokens.
                        var json = ""
                        while (true) {
                            val line = bufferedReader.readLine() ?: break
                            json += line
                        }
                        // One lenient Gson instance is created on first use and shared through
                        // GsonHolder.
                        if (GsonHolder.gson == null) {
                            val builder = GsonBuilder()
                            builder.setLenient()
                            GsonHolder.gson = builder.create()
                        }
                        val parsed = GsonHolder.gson!!.fromJson(json, SubscriptionAllItemModel::class.java)
                        LibCheckUtils.closeCloseable(reader)
                        subscriptionPlan = parsed
                    } catch (e: Throwable) {
                        try {
                            e.printStackTrace()
                        } finally {
                            LibCheckUtils.closeCloseable(reader)
                        }
                    }
                } catch (e: IOException) {
                    // Opening the asset failed, so there is no reader to close.
                    e.printStackTrace()
                    LibCheckUtils.closeCloseable(null)
                }
            }
            val vipList = subscriptionPlan!!.vip
            // Plans are delivered only when vip and svip each hold at least three entries. For
            // example, 3 vip and 2 svip entries lead to onFailure.
            if (vipList != null && !vipList.isEmpty() && subscriptionPlan.vip.size >= 3) {
                val sVipList = subscriptionPlan.svip
                if (sVipList != null && !sVipList.isEmpty() && subscriptionPlan.svip.size >= 3) {
                    callback?.onSubscriptionDataLoaded(subscriptionPlan)
                } else {
                    callback?.onFailure()
                }
            } else {
                callback?.onFailure()
            }
        }
    }
    
    fun handlePurchase(purchase: Purchase, callback: PurchaseCallback?) {
        purchase.a()
        val purchaseToken = purchase.b().get(0)
        purchase.c()
        
        // The callback hears of success before the guide flag is saved.
        callback?.onResult(true)
        
        SPHelper.getInstance().setBoolean("show_vip_exclusive_guide_dialog", true)
    }
}
