/*
 * Screen that shows the state of three permissions as switches: the accessibility service, drawing
 * over other apps, and, on Android 13 and later, posting notifications. onCreate first skips
 * straight to MainActivity when accessibility and notifications are already granted. Each switch
 * that is tapped opens the matching system screen through an activity-result launcher, and the
 * launcher callback writes the new state back into the switch. onResume re-reads the accessibility
 * and overlay state each time the screen returns to the foreground.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService
import coroutine.CountdownJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import databinding.ActivityPermissionBinding

class AppPermissionActivity : BaseActivity() {

    companion object {
        const val initialFlag = 0
    }

    lateinit var viewBinding: ActivityPermissionBinding

    /**
     * Cancelled in onDestroy when set, together with extraCountdownJob.
     */
    var countdownJob: CountdownJob? = null

    var extraCountdownJob: CountdownJob? = null

    /** Polls for the accessibility service after its settings were opened; see AccessibilityPollCoroutine. */
    var primaryJob: Job? = null

    /** Polls for the overlay permission after its settings were opened; see OverlayPollCoroutine. */
    var overlayJob: Job? = null

    /**
     * Returns true as soon as either of two checks finds this package. The first check scans the
     * enabled services that AccessibilityManager reports for FEEDBACK_GENERIC. The second check
     * reads the secure settings directly, so a service that reports another feedback type can
     * still match.
     */
    fun isAccessibilityServiceEnabled(): Boolean {

        val packageName: String = getPackageName()

        val accessibilityManager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        val enabledServicesList = accessibilityManager.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_GENERIC
        )
        for (service in enabledServicesList) {
            if (service.id.contains(packageName)) {
                return true
            }
        }


        // Stays 0 when the setting is missing, so that case counts as accessibility being off.
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
        } catch (e: Settings.SettingNotFoundException) {
        }

        if (accessibilityEnabled == 1) {
            // Check if your service is listed

            val settingValue = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (!TextUtils.isEmpty(settingValue)) {
                // The setting lists services separated by colons. dropLastWhile removes the empty
                // tail that a trailing colon leaves: "a/.S:" splits to ["a/.S", ""] and ends as
                // ["a/.S"].
                val splitter = settingValue.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                if (splitter.isNotEmpty()) {
                    for (service in splitter) {
                        if(service.contains(packageName)){
                            return true
                        }

                        if(service.equals("$packageName/${ClickAutomationService::class.java.name}", ignoreCase = true) ){
                            return true
                        }
                    }
                }
            }
        }

        return false

    }

    /**
     * The launchers are created as property initializers so they are registered before the
     * activity starts, because registerForActivityResult must be called before the STARTED state.
     * The callback receives whether the permission was granted.
     */
    val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        viewBinding.swNotification.isChecked = it
    }

    /**
     * The result code is ignored; the grant is read again from Settings.canDrawOverlays.
     */
    val overlayLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewBinding.swOverlay.isChecked = Settings.canDrawOverlays(this)
        }

    val accessibilityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewBinding.swAccessibility.isChecked = isAccessibilityServiceEnabled()
        }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBarIcons(true)
        val notificationEnabled: Boolean
        // Below Android 13 there is no POST_NOTIFICATIONS runtime permission, so notifications
        // count as enabled.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            notificationEnabled = if ((ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED
                    )
            ) {
                true
            } else {
                false
            }
        }else{
            notificationEnabled = true
        }
        // The overlay permission is not part of this shortcut. finish() does not stop the method,
        // so the layout below is still inflated, and viewBinding is set before onResume reads it.
        if (isAccessibilityServiceEnabled() && notificationEnabled) {
            val intent = Intent(this, MainActivity::class.java)
            intent.action = "openMain"
            startActivity(intent)
            finish()
        }
        viewBinding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.swAccessibility.isChecked = isAccessibilityServiceEnabled()
        if (isAccessibilityServiceEnabled()) {
            // Once the service is on, the switch can no longer be tapped, and the user is not sent
            // back to settings.
            viewBinding.swAccessibility.isClickable = false
        }
        viewBinding.swAccessibility.setOnClickListener {
            // The switch is forced off until the launcher callback or onResume confirms that the
            // service is enabled.
            viewBinding.swAccessibility.isChecked = false
            accessibilityLauncher.launch(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }

        viewBinding.swOverlay.isChecked = Settings.canDrawOverlays(this)
        viewBinding.swOverlay.setOnClickListener {
            if (Settings.canDrawOverlays(this)) {
                return@setOnClickListener
            }
            viewBinding.swOverlay.isChecked = false
            overlayLauncher.launch(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    "package:${packageName}".toUri()
                )
            )
        }
        viewBinding.btnOk.setOnClickListener {
            finish()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewBinding.swNotification.visibility = View.VISIBLE
            viewBinding.swNotification.isChecked = notificationEnabled
            // The click handler is attached only while the permission is missing; otherwise the
            // switch is locked.
            if (!notificationEnabled) {
                viewBinding.swNotification.setOnClickListener {
                    viewBinding.swNotification.isChecked = false
                    notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                viewBinding.swNotification.isClickable = false
            }

        } else {
            viewBinding.swNotification.visibility = View.GONE
        }

    }

    override fun setupWindow() {

    }

    /**
     * Back does nothing on this screen; btnOk, or the automatic skip in onCreate, is the way out.
     */
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        countdownJob?.cancel(null)
        extraCountdownJob?.cancel(null)
    }

    /**
     * Notification state is not refreshed here; only notificationLauncher's callback updates that
     * switch.
     */
    override fun onResume() {
        super.onResume()
        viewBinding.swAccessibility.isChecked = isAccessibilityServiceEnabled()
        viewBinding.swOverlay.isChecked = Settings.canDrawOverlays(this)
    }
}
