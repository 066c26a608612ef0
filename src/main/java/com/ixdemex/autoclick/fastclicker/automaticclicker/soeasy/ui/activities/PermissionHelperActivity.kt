/*
 * Shows whether this app's accessibility service and battery-optimization exemption are granted
 * and sends the user to the system screens that grant them. onCreate builds the view binding by
 * hand and wires the buttons; on a forced first show it also opens accessibility settings at once.
 * onResume calls refreshPermissionViews, so each return from settings updates the granted and
 * not-granted views. Two RxJava interval polls, clickDisposable for the battery exemption and
 * pollDisposable for accessibility, check every 300 ms while the user is in settings and start
 * this activity again once the permission appears. isAccessibilityServiceEnabled is the shared
 * check behind both the accessibility poll and the refresh.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings

import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService

import app.user.level.CommonUtils
import databinding.PermissionHelperBinding
import app.dialogs.AccessibilityStatusChecker
import app.dialogs.PrefsManager
import features.FeatureFlags
import stats.AppStatsUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PermissionHelperActivity : BaseActivity() {

    /**
     * Assigned only in onCreate once every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PermissionHelperBinding

    /**
     * Battery-exemption poll started by the battery button; it is disposed before each new one
     * starts, when it ends, and in onDestroy.
     */
    var clickDisposable: Disposable? = null
    /**
     * Copied from the forceShowPermission intent extra in onCreate, and false when the extra is
     * absent.
     */
    var forceShowPermission = false
    /**
     * Accessibility poll started by pollAccessibilityStatus; it is disposed when it succeeds, when
     * it times out, or when the activity is destroyed.
     */
    var pollDisposable: Disposable? = null

    companion object {
        /**
         * Passed as the flags of getInstalledApplications, so no extra application info is
         * requested.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Decides whether to hand off to the shared AccessibilityStatusChecker or fall back to
         * this app's details screen. It scans installed apps for one whose package is in
         * checker.packageNames and for which checkAccessibility(activity, false, false) returns
         * true. The first such app stops the scan and leads to checkAccessibility(activity, true,
         * true). If no installed app qualifies, including when the package list is empty,
         * openAppSettings runs instead.
         */
        @JvmStatic
        fun checkAccessibilityAndOpen(activity: PermissionHelperActivity) {
            // Lazily create the shared checker instance
            val checker = AccessibilityStatusChecker.instance
                ?: synchronized(AccessibilityStatusChecker.Companion) {
                    // Read again inside the lock, so two threads that both saw null create only
                    // one instance.
                    AccessibilityStatusChecker.instance
                        ?: AccessibilityStatusChecker().also { AccessibilityStatusChecker.instance = it }
                }
            val pm = activity.packageManager
            val apps = pm.getInstalledApplications(DEFAULT_VALUE)
            var isInstalled = false

            for (app in apps) {
                // The && short-circuits, so checkAccessibility is called only for apps whose
                // package is listed.
                if (checker.packageNames.contains(app.packageName) &&
                    checker.checkAccessibility(activity, false, false)
                ) {
                    isInstalled = true
                    break
                }
            }
            if (isInstalled) {
                checker.checkAccessibility(activity, true, true)
            } else {
                activity.openAppSettings()
            }
        }
    }

    /**
     * Looks up each required child view in turn and throws as soon as one is missing. Only when
     * all are present does it build the binding, set the content view, apply status-bar styling
     * and attach the click listeners. On a forced first show it also opens accessibility settings,
     * either directly or through pollAccessibilityStatus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_permission_helper, null, false)
        // Look up every required child view; the id of the first missing one is reported below
        var missingId = R.id.btnAccessibilityService
        val btnAccessibilityService = ViewBindings.findChildViewById<Button>(view, R.id.btnAccessibilityService)
        if (btnAccessibilityService != null) {
            // missingId is moved forward before each lookup, so after any failed lookup it holds
            // that view's id for the exception message.
            missingId = R.id.btnAccessibilityServiceOn
            val btnAccessibilityServiceOn =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnAccessibilityServiceOn)
            if (btnAccessibilityServiceOn != null) {
                missingId = R.id.btnAutoStart
                val btnAutoStart = ViewBindings.findChildViewById<Button>(view, R.id.btnAutoStart)
                if (btnAutoStart != null) {
                    missingId = R.id.btnAutoStartOn
                    val btnAutoStartOn = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnAutoStartOn)
                    if (btnAutoStartOn != null) {
                        missingId = R.id.btnBack
                        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack)
                        if (btnBack != null) {
                            missingId = R.id.btnBatteryOptimization
                            val btnBatteryOptimization =
                                ViewBindings.findChildViewById<Button>(view, R.id.btnBatteryOptimization)
                            if (btnBatteryOptimization != null) {
                                missingId = R.id.btnBatteryOptimizationOn
                                val btnBatteryOptimizationOn =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnBatteryOptimizationOn)
                                if (btnBatteryOptimizationOn != null) {
                                    missingId = R.id.layoutAccessibility
                                    // layoutAccessibility, layoutAutoStart and
                                    // layoutBatteryOptimization are only checked for presence and
                                    // are not kept in the binding.
                                    if (ViewBindings.findChildViewById<CardView>(view, R.id.layoutAccessibility) != null) {
                                        missingId = R.id.layoutAutoStart
                                        if (ViewBindings.findChildViewById<CardView>(view, R.id.layoutAutoStart) != null) {
                                            missingId = R.id.layoutBatteryOptimization
                                            if (ViewBindings.findChildViewById<CardView>(
                                                    view,
                                                    R.id.layoutBatteryOptimization
                                                ) != null
                                            ) {
                                                missingId = R.id.layoutGrantedPermissionAccessibility
                                                val layoutGrantedPermissionAccessibility =
                                                    ViewBindings.findChildViewById<LinearLayout>(
                                                        view,
                                                        R.id.layoutGrantedPermissionAccessibility
                                                    )
                                                if (layoutGrantedPermissionAccessibility != null) {
                                                    missingId = R.id.linearTopBarModeSetting
                                                    val linearTopBarModeSetting =
                                                        ViewBindings.findChildViewById<LinearLayout>(
                                                            view,
                                                            R.id.linearTopBarModeSetting
                                                        )
                                                    if (linearTopBarModeSetting != null) {
                                                        missingId = R.id.mainLayout
                                                        // mainLayout is likewise required but not passed to
                                                        // the binding.
                                                        if (ViewBindings.findChildViewById<LinearLayout>(
                                                                view,
                                                                R.id.mainLayout
                                                            ) != null
                                                        ) {
                                                            // Assumes the inflated root is a LinearLayout; any
                                                            // other root type throws ClassCastException here.
                                                            val root = view as LinearLayout
                                                            this.binding = PermissionHelperBinding(
                                                                root,
                                                                btnAccessibilityService,
                                                                btnAccessibilityServiceOn,
                                                                btnAutoStart,
                                                                btnAutoStartOn,
                                                                btnBack,
                                                                btnBatteryOptimization,
                                                                btnBatteryOptimizationOn,
                                                                layoutGrantedPermissionAccessibility,
                                                                linearTopBarModeSetting
                                                            )
                                                            setContentView(root)
                                                            applyStatusBarPadding(binding.linearTopBarModeSetting)
                                                            setupTransparentBars()
                                                            setLightStatusBarIcons(true)
                                                            backPressAdAllowed = true
                                                            getIntent().getBooleanExtra("forceShowPermission", false).also {
                                                                forceShowPermission = it
                                                            }
                                                            // Runs only when the first-show preference is still
                                                            // true (true when never written) and the caller
                                                            // asked for it. refreshPermissionViews clears that
                                                            // preference once accessibility is seen granted, so
                                                            // later forced opens skip this branch.
                                                            if (PrefsManager.getInstance2().preferences.getBoolean(
                                                                    "is_first_time_show_permission",
                                                                    true
                                                                ) && forceShowPermission
                                                            ) {
                                                                // With the flag enabled, settings open without a
                                                                // poll; otherwise pollAccessibilityStatus starts the
                                                                // poll and then opens settings.
                                                                if (FeatureFlags.isEnabled()) {
                                                                    openAccessibilitySettings()
                                                                } else {
                                                                    pollAccessibilityStatus()
                                                                }
                                                            }
                                                            // Called after the possible settings launch, so the
                                                            // views reflect the current permission state on
                                                            // first display.
                                                            refreshPermissionViews()
                                                            binding.btnBack.setOnClickListener(BackPressClickListener(this))
                                                            binding.btnAccessibilityService.setOnClickListener(
                                                                PermissionDialogClickListener(this)
                                                            )
                                                            // When the flag is enabled, only
                                                            // checkAccessibilityAndOpen runs. Otherwise a
                                                            // battery-exemption poll starts first and the same
                                                            // hand-off follows, so the poll keeps running while
                                                            // the user is in the other screen.
                                                            binding.btnBatteryOptimization.setOnClickListener(object :
                                                                View.OnClickListener {
                                                                override fun onClick(v: View) {
                                                                    val enabled = FeatureFlags.isEnabled()
                                                                    if (enabled) {
                                                                        checkAccessibilityAndOpen(this@PermissionHelperActivity)
                                                                        return
                                                                    }
                                                                    // Poll every 300 ms, giving up after 150 ticks
                                                                    CommonUtils.disposeQuietly(clickDisposable)
                                                                    clickDisposable =
                                                                        Observable.interval(300, TimeUnit.MILLISECONDS)
                                                                            .subscribeOn(Schedulers.io())
                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                            .subscribe(object : Consumer<Long> {
                                                                                @Throws(Exception::class)
                                                                                override fun accept(aLong: Long) {
                                                                                    // interval emits 0 after the first 300 ms, so ticks
                                                                                    // 0 to 150 check the exemption over roughly 45 s.
                                                                                    // Tick 151, at about 45.6 s, ends the poll without
                                                                                    // action.
                                                                                    if (aLong > 150) {
                                                                                        CommonUtils.disposeQuietly(
                                                                                            clickDisposable
                                                                                        )
                                                                                    } else if ((getSystemService(
                                                                                            POWER_SERVICE
                                                                                        ) as PowerManager).isIgnoringBatteryOptimizations(
                                                                                            AutoClickerApplication.packageName
                                                                                        )
                                                                                    ) {
                                                                                        // Once the exemption is seen, this activity is
                                                                                        // started again to bring the user back from the
                                                                                        // settings screen.
                                                                                        startActivity(
                                                                                            Intent(
                                                                                                this@PermissionHelperActivity,
                                                                                                PermissionHelperActivity::class.java
                                                                                            )
                                                                                        )
                                                                                        // Disposing right after the launch makes the poll
                                                                                        // fire the launch at most once.
                                                                                        CommonUtils.disposeQuietly(
                                                                                            clickDisposable
                                                                                        )
                                                                                    }
                                                                                }
                                                                            })
                                                                    checkAccessibilityAndOpen(this@PermissionHelperActivity)
                                                                }
                                                            })
                                                            binding.btnAutoStart.setOnClickListener(
                                                                PermissionHelperClickListener(this)
                                                            )
                                                            // Returning here skips the missing-view exception
                                                            // below.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the id that failed, for example one
        // ending in :id/btnBack.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    /**
     * Stops both polls, so neither can start this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommonUtils.disposeQuietly(clickDisposable)
        CommonUtils.disposeQuietly(pollDisposable)
    }

    /**
     * adsEnabledOnResume is set before super.onResume(), so anything the base class reads during
     * that call sees true.
     */
    override fun onResume() {
        adsEnabledOnResume = true
        super.onResume()
        // Refreshing on every resume updates the views when the user returns from a settings
        // screen.
        refreshPermissionViews()
    }

    /**
     * Starts the accessibility poll, then opens accessibility settings. Subscribing first means
     * checks are already scheduled when the user reaches the settings screen. Each tick calls
     * isAccessibilityServiceEnabled on the main thread, and the first true result starts this
     * activity again and disposes the poll.
     */
    fun pollAccessibilityStatus() {
        // Poll every 300 ms, giving up after 150 ticks
        pollDisposable = Observable.interval(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                @Throws(Exception::class)
                override fun accept(aLong: Long) {
                    // aLong counts from 0, so up to 151 checks run before the tick-151 emission
                    // disposes the poll.
                    if (aLong > 150) {
                        CommonUtils.disposeQuietly(pollDisposable)
                    } else if (isAccessibilityServiceEnabled()) {
                        startActivity(
                            Intent(
                                this@PermissionHelperActivity,
                                PermissionHelperActivity::class.java
                            )
                        )
                        CommonUtils.disposeQuietly(pollDisposable)
                    }
                }
            })
        openAccessibilitySettings()
    }

    /**
     * Shows, for each permission, either its grant button or its granted indicator. The first time
     * accessibility is seen granted, it also reveals the granted banner and writes false to
     * is_first_time_show_permission. As a result the banner appears once and onCreate's
     * forced-open branch stops firing. Auto-start has no check and always shows its button.
     */
    fun refreshPermissionViews() {
        if (isAccessibilityServiceEnabled()) {
            binding.btnAccessibilityService.visibility = View.GONE
            binding.btnAccessibilityServiceOn.visibility = View.VISIBLE
            if (PrefsManager.getInstance2().preferences.getBoolean(
                    "is_first_time_show_permission",
                    true
                )
            ) {
                binding.layoutGrantedPermissionAccessibility.visibility = View.VISIBLE
                PrefsManager.getInstance2().preferences.edit()
                    .putBoolean("is_first_time_show_permission", false).apply()
            }
        } else {
            binding.btnAccessibilityService.visibility = View.VISIBLE
            binding.btnAccessibilityServiceOn.visibility = View.GONE
        }
        if ((getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
                AutoClickerApplication.packageName
            )
        ) {
            binding.btnBatteryOptimization.visibility = View.GONE
            binding.btnBatteryOptimizationOn.visibility = View.VISIBLE
        } else {
            binding.btnBatteryOptimization.visibility = View.VISIBLE
            binding.btnBatteryOptimizationOn.visibility = View.GONE
        }
        binding.btnAutoStart.visibility = View.VISIBLE
        binding.btnAutoStartOn.visibility = View.GONE
    }

    /**
     * Checks in two stages whether a service from this package is enabled. First it walks the
     * AccessibilityManager list of enabled services with generic feedback and matches ids that
     * start with the package name. If none match, it reads the secure setting
     * accessibility_enabled and, when that equals 1, the colon-separated
     * enabled_accessibility_services list. For example, a list holding an entry for another
     * package followed by one for this package returns true at the second entry.
     */
    fun isAccessibilityServiceEnabled(): Boolean {
        val packageName = getPackageName()
        for (service in
            (getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager).getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_GENERIC
            )) {
            val serviceId = service.id
            // Service ids have the form package/class, so a prefix match on the package name finds
            // this app's services.
            if (serviceId.startsWith(packageName)) {
                return true
            }
        }
        // Stays 0, and so counts as disabled, when the setting does not exist.
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled =
                Settings.Secure.getInt(getContentResolver(), "accessibility_enabled")
        } catch (e: Settings.SettingNotFoundException) {
            // Treated as disabled
        }
        if (accessibilityEnabled == 1) {
            val string =
                Settings.Secure.getString(getContentResolver(), "enabled_accessibility_services")
            if (!TextUtils.isEmpty(string)) {
                // dropLastWhile removes the empty entry a trailing colon would leave.
                val split =
                    string!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (split.size > 0) {
                    for (str in split) {
                        if (str.startsWith(packageName)) {
                            return true
                        }
                        if (str.equals(
                                getPackageName() + "/" + ClickAutomationService::class.java.getName(),
                                ignoreCase = true
                            )
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Opens the system details screen for this app in a new task; checkAccessibilityAndOpen uses
     * it when no listed app qualifies.
     */
    fun openAppSettings() {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setData(Uri.fromParts("package", getPackageName(), null as String?))
        startActivity(intent)
    }

    /**
     * Tries the Samsung installed-services action first and falls back to the standard
     * accessibility settings action when no activity resolves it. The key is the
     * package/ClickAutomationService component name, the same one isAccessibilityServiceEnabled
     * compares against. It is passed both as a direct extra and inside the show_fragment_args
     * bundle. Any exception falls back to a bare accessibility settings intent without those flags
     * or extras.
     */
    fun openAccessibilitySettings() {
        try {
            // Prefer the Samsung installed-services screen when it is available
            var it =
                Intent("com.samsung.accessibility.installed_service")
            // resolveActivity returns null when no installed activity handles the Samsung action.
            if (it.resolveActivity(getPackageManager()) == null) {
                it = Intent("android.settings.ACCESSIBILITY_SETTINGS")
            }
            it.addFlags(268435456)
            it.addFlags(32768)
            val bundle = Bundle()
            val key =
                getPackageName() + "/" + ClickAutomationService::class.java.getName()
            bundle.putString(":settings:fragment_args_key", key)
            it.putExtra(":settings:fragment_args_key", key)
            it.putExtra(":settings:show_fragment_args", bundle)
            startActivity(it)
        } catch (e: Exception) {
            startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
        }
        // useTime is set after either path, including the fallback, recording when the user was
        // sent to settings.
        AutoClickerApplication.useTime = System.currentTimeMillis()
    }

    /**
     * AppStatsUtil wraps the base context before the activity attaches to it.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase))
    }

    /**
     * Left empty; setup happens in onCreate instead.
     */
    override fun setupWindow() {
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }
}
