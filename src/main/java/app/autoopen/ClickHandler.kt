/*
 * Dispatches a click to one of seven actions chosen by kind, each casting target to the type it
 * needs, so a kind paired with the wrong target throws ClassCastException on click. Kinds 0 to 5
 * map to fixed target types, and every other value reaches the control-panel branch. The
 * accessibility branch stamps AutoClickerApplication.useTime, and the start branch may post an
 * AppEvent on the default EventBus instead of starting anything.
 */
package app.autoopen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Switch

import com.obdezo.ui.util.AdsManager
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.AutoOpenActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.MainFragment
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.util.inapupdate.InAppUpdateManager
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout
import com.belreza.core2.base.utils.VipAdUtil

import events.AppEvent

import app.util2.AppUtils

import org.greenrobot.eventbus.EventBus

/**
 * Click listener shared by several screens; [kind] selects the action and
 * [target] is the object it acts on.
 */
class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val host = target as AutoOpenActivity
                host.finish()
            }

            1 -> {
                // Opens a fixed web page with ACTION_VIEW.
                val host = target as AppSettingsActivity
                host.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://privacy-policy.example/home")
                    )
                )
            }

            2 -> {
                val holder: MainActivity.ActionReceiver = target as MainActivity.ActionReceiver
                val fragment = holder.outer.currentFragment
                // Returns early when the fragment is not attached, since requireActivity and
                // requireContext below would throw.
                if (fragment.isDetached || !fragment.isAdded) return
                // Open the accessibility settings with this service's entry selected,
                // preferring the Samsung installed-services screen when it exists.
                try {
                    var intent = Intent("com.samsung.accessibility.installed_service")
                    // Falls back to the standard accessibility settings screen when no activity
                    // handles the vendor action.
                    if (intent.resolveActivity(fragment.requireActivity().packageManager) == null) {
                        intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    }
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val bundle = Bundle()
                    // The value is the service's component name, package plus "/" plus class name,
                    // passed both as a plain extra and inside a bundle so the settings screen can
                    // point at that entry.
                    val value =
                        fragment.requireContext().packageName + "/" + ClickAutomationService::class.java.name
                    bundle.putString(":settings:fragment_args_key", value)
                    intent.putExtra(":settings:fragment_args_key", value)
                    intent.putExtra(":settings:show_fragment_args", bundle)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    fragment.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                }
                // The time is recorded after every attempt, including the fallback path.
                AutoClickerApplication.useTime = System.currentTimeMillis()
            }

            3 -> {
                val holder: MainFragment = target as MainFragment
                val context: android.content.Context =
                    holder.requireContext().applicationContext
                // A running service, or a VIP user, goes straight to startClickService; only a
                // non-VIP user whose service is stopped is gated by startCondition.
                if (!AppUtils.isServiceRunning(context)) {
                    if (!VipAdUtil.isVip()) {
                        if (!holder.startCondition.isMet()) {
                            // When the condition is not met, nothing starts and an AppEvent is
                            // posted for subscribers instead.
                            EventBus.getDefault().post(AppEvent())
                        } else {
                            holder.startClickService()
                            val activity = holder.requireActivity()
                            // The interstitial is shown only on this non-VIP path, after the
                            // service start is requested.
                            AdsManager.getInstance()
                                .showInterstitialAd(activity, "BTN_HOME_START_SERVICE")
                        }
                    } else {
                        holder.startClickService()
                    }
                } else {
                    holder.startClickService()
                }
            }

            4 -> {
                val holder: Switch = target as Switch
                // Each click inverts the switch's checked state.
                holder.isChecked = !holder.isChecked
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val host = target as InAppUpdateManager
                // Throws NullPointerException when appUpdateManager is null.
                host.appUpdateManager!!.completeUpdate()
            }

            else -> {
                // Any kind other than 0 through 5 lands here.
                val holder: SaveScriptBaseLayout = target as SaveScriptBaseLayout
                val panel = holder.controlPanelHolder
                // A missing control panel makes this click a no-op.
                if (panel != null) {
                    panel.source.dismiss()
                }
            }
        }
    }
}
