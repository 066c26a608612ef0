/*
 * Handles several screens' clicks in one listener, where the integer kind decides what target is
 * cast to and which action runs. The actions are: open accessibility settings and poll for the
 * result, show an accessibility help dialog, open the store subscriptions page, restore default
 * custom-click UI values, dismiss a dialog, hide the keyboard, or remove a point from the running
 * set. Callers must pair each kind with a matching target, because a mismatch throws
 * ClassCastException.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.applovin.impl.ju
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.SaveOrDismissClickListener
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.CustomClickerActivity
import app.dialogs.DialogFactory
import app.dialogs.DismissModeForwardClickListener
import app.dialogs.PrefsManager
import kotlinx.coroutines.launch
import app.overlay.PointSettingClickListener
import app.overlay.ScaledAlertDialog
import app.autoclick.panel.ActionCompletionListener

class ActivityClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as AppPermissionActivity
                val launcher = activity.accessibilityLauncher
                try {
                    // A vendor-specific accessibility action is tried first. resolveActivity
                    // returns null when no installed activity handles it, and the standard
                    // accessibility settings action then takes its place.
                    var intent = Intent("com.samsung.accessibility.installed_service")
                    if (intent.resolveActivity(activity.packageManager) == null) {
                        intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    }
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(":settings:show_fragment_args", Bundle())
                    launcher.launch(intent)
                } catch (e: Exception) {
                    // If launching throws, for example with ActivityNotFoundException, the plain
                    // accessibility settings intent is launched without the flag or extra.
                    launcher.launch(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                }
                // The poller starts after the settings screen is launched. Its job is kept in
                // primaryJob so that AccessibilityPollCoroutine can cancel it once the service
                // turns on.
                activity.primaryJob = activity.lifecycleScope.launch {
                    AccessibilityPollCoroutine(activity).run(this)
                }
            }

            1 -> {
                val activity = target as MainActivity
                // The ju instance goes to the go-to-setting button's listener below, while the
                // empty save listener goes to the tutorial button.
                val dismissClickListener = ju(activity, 2)
                val saveClickListener = EmptyMainClickListener()
                val v2 =
                    LayoutInflater.from(activity).inflate(R.layout.setting_accessibility_dialog_detail, null)
                val buttonTutorial = v2.findViewById<LinearLayout>(R.id.btnTutorial)
                val buttonGoToSetting = v2.findViewById<TextView>(R.id.btnGoToSetting)
                val dialog = ScaledAlertDialog(activity, v2, 0.9)
                dialog.setCancelable(true)
                // The tutorial button is hidden, so its listener fires only if something makes the
                // button visible again.
                buttonTutorial.visibility = View.GONE
                buttonTutorial.setOnClickListener(SaveOrDismissClickListener(1, saveClickListener, dialog))
                buttonGoToSetting.setOnClickListener(DismissModeForwardClickListener(dialog, dismissClickListener, 1))
                dialog.show()
            }

            2 -> {
                val activity = target as NewPremiumSaleActivity
                // getString returns an empty string when no sku is stored, and TextUtils.isEmpty
                // treats both null and empty as missing. Either case selects the general
                // subscriptions page.
                val url = PrefsManager.getInstance2().preferences.getString("current_sku", "")
                val urlStr = if (TextUtils.isEmpty(url)) {
                    "https://play.google.com/store/account/subscriptions"
                } else {
                    // With a stored sku such as abc, the link carries sku=abc and package= this
                    // app's package name.
                    String.format(
                        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                        url,
                        activity.packageName
                    )
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(urlStr))
                activity.startActivity(intent)
            }

            3 -> {
                val activity = target as CustomClickerActivity
                // The callback cast below throws ClassCastException if clickHelper.callback is not
                // an ActionCompletionListener.
                activity.clickHelper.clickDataListener.resetControlBarSizeAndAlphaPrefs()
                (activity.clickHelper.callback as ActionCompletionListener).onActionCompleted()
                // pointSize and pointAlpha are read through AutoClickerApplication rather than
                // this screen, so any later reader of them sees these resource defaults.
                AutoClickerApplication.pointSize =
                    activity.clickHelper.context.resources.getInteger(R.integer.num_def_custom_ui_points_size)
                AutoClickerApplication.pointAlpha =
                    activity.clickHelper.context.resources.getInteger(R.integer.num_def_custom_ui_points_alpha)
                val demoDashboardFragment = activity.mDemoDashboard
                demoDashboardFragment.childControlPanel.rebuildItems()
                demoDashboardFragment.alphaAreaView.setAlphaAreaView(100)
                demoDashboardFragment.alphaAreaView.setScaleAndStroke(100)
                val controlPanel = demoDashboardFragment.controlPanel
                controlPanel?.setTimerVisible(true)
                demoDashboardFragment.setLayoutForTwoControlPanel(false)
                controlPanel!!.setAlphaView(100)
                // Message.obtain(null, 1) builds a message with what = 1 and no target handler.
                // Where it goes is decided by the activity's own sendMessage.
                activity.sendMessage(Message.obtain(null, 1))
            }

            4 -> (target as ScaledAlertDialog).dismiss()

            // v is force-unwrapped, so this kind needs a real view click; a null v throws
            // NullPointerException.
            5 -> DialogFactory.hideKeyboard(target as Context, v!!)

            else -> {
                val settingView = (target as PointSettingClickListener).owner
                val runningPointManager = settingView.controlPanelHandlerMgr
                if (runningPointManager != null) {
                    val pointParam = settingView.pointParam
                    val arrayList = runningPointManager.pointParams
                    // The point is removed only while the manager exists and its list still holds
                    // that point, so a second click on an already removed point does nothing.
                    // startPlaying then runs on the control panel if there is one.
                    if (arrayList.size != 0 && arrayList.contains(pointParam)) {
                        runningPointManager.removePoint(pointParam, true)
                        val controlPanel = runningPointManager.controlPanel
                        controlPanel?.startPlaying()
                    }
                }
            }
        }
    }
}
