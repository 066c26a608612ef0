/*
 * Routes a click by type to a navigation or purchase step, casting target to the class each branch
 * expects: 0 leaves the permission screen for MainActivity, 1 records agreement acceptance, 2
 * starts a purchase query on NewPremiumActivity, 3 dismisses a dialog, and any other value hides
 * the soft keyboard for the clicked view.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View

import com.belsanix.iap.googlepay.GooglePayUtil
import app.dialogs.DialogFactory
import mapping.OutputStatusMapper
import app.overlay.ScaledAlertDialog

class NavigationClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as AppPermissionActivity
                val i = AppPermissionActivity.initialFlag
                val intent = Intent(activity, MainActivity::class.java)
                intent.setAction("openMain")
                activity.startActivity(intent)
                // Finishing drops the permission screen, so back from MainActivity does not return
                // to it.
                activity.finish()
            }
            1 -> {
                val activity2 = target as MainActivity
                activity2.scriptFragment.closeAgreement()
                val sharedPreferences: SharedPreferences? = activity2.getSharedPreferences("AD-PREFERENCESNEW", 0)
                if (sharedPreferences != null) {
                    val edit = sharedPreferences.edit()
                    edit.putBoolean("agreement_status_new", true)
                    // apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously.
                    edit.apply()
                }
                activity2.mainFragment.onAgreementAccepted()
            }
            2 -> {
                val activity3 = target as NewPremiumActivity
                val level = activity3.vipLevel
                val planIndex = OutputStatusMapper.ordinalOf(level)
                // For example, planIndex 1 selects monthly_sub_clicker, while 2 or any value other
                // than 0 and 1 selects the yearly product.
                val productId = if (planIndex == 0) "weekly_sub_clicker" else if (planIndex == 1) "monthly_sub_clicker" else "yearly_sub_clicker_no_free_trial"
                // Throws NullPointerException if payUtil has not been set on the activity.
                val payUtil: GooglePayUtil = activity3.payUtil!!
                payUtil.queryPurchases(payUtil.PurchaseHandler(productId))
            }
            3 -> {
                (target as ScaledAlertDialog).dismiss()
            }
            else -> {
                DialogFactory.hideKeyboard(target as Context, view)
            }
        }
    }
}
