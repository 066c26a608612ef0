/*
 * Handles clicks for four screens, picking the action by kind and casting target to match. Kind 0
 * confirms the auto-start dialog, kind 1 closes the lucky draw screen, kind 2 opens subscription
 * management, and any other kind starts a sale purchase. A kind paired with the wrong target type
 * makes the cast throw ClassCastException.
 */
package app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.dialogs.PrefsManager
import prefs.Preferences
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model.AppAutoOpenModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumSaleActivity
import com.belreza.core2.base.utils.SPHelper
import com.belreza.core2.base.utils.VipAdUtil
import com.google.gson.Gson

class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as AutoStartDialogFragment).run {
                    // "Do nothing" just closes the dialog without saving anything.
                    if (programmeType == 1) {
                        dismiss()
                    } else {
                        // Non-VIP users are sent to the premium screen, and the dialog stays open.
                        if (VipAdUtil.isVip()) {
                            val str = Preferences.getAutoOpenModels()
                            // If there is no saved list or it is empty, nothing is saved and the
                            // dialog stays open.
                            if (str != null&&!str.isEmpty()){
                                var i=0
                                // Every saved model with a matching package name gets the dialog's
                                // programme type and config id.
                                for (model:AppAutoOpenModel in str)
                                {
                                    if (i>=0){
                                        if (model.packageName==autoOpenModel?.packageName){
                                            model.programmeType=programmeType
                                            model.selectedConfigId=selectedConfigId
                                            str[i] = model
                                        }
                                        i++
                                    }
                                }

                                // The whole updated list is serialized with Gson and stored under
                                // the AppAutoOpenModel key.
                                val str2 = Gson().toJson(str)
                                SPHelper.getInstance().setString("AppAutoOpenModel", str2)

                                // The dialog's own model is updated as well, since it is what gets
                                // passed to listener.
                                autoOpenModel?.programmeType = programmeType
                                autoOpenModel?.selectedConfigId = selectedConfigId

                                // The dialog is dismissed only when both the model and listener
                                // are set; otherwise it stays open after saving.
                                autoOpenModel?.let {
                                    listener?.let { action ->
                                        action.invoke(it)
                                        dismiss()
                                    }
                                }
                            }

                        } else {
                            requireContext().startActivity(
                                Intent(
                                    requireContext(),
                                    NewPremiumActivity::class.java,
                                ),
                            )
                        }

                    }
                }
            }

            // The screen always finishes. If it was not opened from main, MainActivity is also
            // started.
            1 -> {
                (target as LuckyDrawActivity).run {
                    if (isFromMain) {
                        finish()
                    } else {
                        finish()
                        startActivity(
                            Intent(
                                this@run,
                                MainActivity::class.java,
                            ),
                        )
                    }
                }
            }

            // Opens the store's subscription page. If no current_sku is stored, the general page
            // opens; otherwise the sku and this app's package name are added as query parameters.
            2 -> {
                (target as AppSettingsActivity).run {
                    val c: String? =
                        PrefsManager.getInstance2().preferences.getString("current_sku", ""
                    )
                    val formattedUrl: String? = if (TextUtils.isEmpty(c)) {
                        "https://play.google.com/store/account/subscriptions"
                    } else {
                        String.format(
                            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            c,
                            packageName
                        )
                    }
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(formattedUrl)
                    startActivity(intent)
                }
            }

            else -> {
                (target as NewPremiumSaleActivity).run {
                    var sku_sale60 = "monthly_sale_60_for_2_month"
                    var sku_sale40 ="monthly_sale_40"

                    // SALE_60 picks the 60 sku; SALE_40 or any other saleType falls back to the 40
                    // sku.
                    val str = if (saleType.equals("SALE_40")) {
                        sku_sale40
                    } else if(saleType.equals("SALE_60")){
                        sku_sale60
                    } else {
                        sku_sale40
                    }
                    // If billingUtil is null, the click does nothing.
                    billingUtil?.let { it.queryPurchases(it.PurchaseHandler(str)) }
                }
            }
        }
    }
}
