/*
 * Sets up process-wide state for the clicker app. attachBaseContext records the process name, the
 * locale and the preference store, and schedules deferred background setup. onCreate then starts
 * storage and remote config for every process, but only the main process gets modules, analytics,
 * ads and foreground tracking. Companion fields hold the tap, swipe and pinch durations with lower
 * bounds, plus runtime flags shared with other code. Two lifecycle listeners keep an activity
 * stack and exchange a background timestamp through SPHelper, so the order is: attachBaseContext
 * must set curProcessName before onCreate checks isAppRunningProcesses.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Message
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import com.adsdk.base.main.admanager.config.AdConfigManager
import com.adsdk.core.ast.analytic.AstReportEventUtil
import com.adsdk.core.ast.analytic.LogEventUtil
import com.adsdk.core.ast.analytic.event.SessionReportEvent
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.ast.callback.UploadEventUti
import com.adsdk.core.ast.factory.ProviderFactory
import com.adsdk.core.common.adk.BaseAdUtilsExt
import com.adsdk.core.extras.utils.LoggerConfigConstant
import com.obdezo.studio.encode_lib.DecodeUtils
import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathParamsAction
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.service1.LockingServiceController
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.bumptech.glide.Glide
import com.belreza.analytics.RegisterActivityLifecycle
import com.belreza.core2.base.ActivityManager
import com.belreza.core2.base.BaseAbsApplication
import com.belreza.core2.base.BaseApp
import com.belreza.core2.base.internet.interceptor.HeaderInterceptor
import com.belreza.core2.base.utils.ApkUtil
import com.belreza.core2.base.utils.LoggerUtils
import com.belreza.core2.base.utils.RemoteConfigUtils
import com.belreza.core2.base.utils.SPHelper
import com.google.android.gms.internal.ads.zzeln
import com.google.android.gms.tasks.Tasks
import com.alvetor.utils.localepick.LocaleLangUtil
import com.tencent.mmkv.MMKV
import appcore.AppInitializer
import app.dialogs.PrefsManager
import io.reactivex.plugins.RxJavaPlugins
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.ArrayList
import java.util.Locale
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import app.lifecycle2.ActivityTracker
import app.main.MainProviderImpl
import app.prefs.PreferenceStore
import app.clicker.provider.ClickDataProvider
import app.clicker.provider.ClickDataProviderImpl
import app.remote.RemoteConfigClient
import app.remote.RemoteConfigFetchTask
import app.remote.RemoteConfigSettings
import app.clicker.module.AppSettingSource
import startup.BackgroundInitializer
import startup.HandlerCallbackWrapper
import app.ticker.MmkvStore
import task.Task2
import app.util2.AppUtils
import app.util2.LocaleHolder
import app.util2.LocaleUtils
import app.context.AppContextHolder

/**
 * The Application subclass; other code reaches it through the companion's instance field or
 * getInstance.
 */
class AutoClickerApplication : BaseAbsApplication() {

    /**
     * Null until getLoadSettingComponent first runs; it is a JvmField, so Java callers reading it
     * directly may see null.
     */
    @JvmField
    var loadSettingComponent: ClickDataProvider? = null
    @JvmField
    var mTinyDB: PreferenceStore? = null
    /**
     * Holds the list passed to setActionPathParamsList as the same reference, with no copy made.
     */
    @JvmField
    var pathParamActions: List<PathParamsAction>? = null
    @JvmField
    var pointSettingParamList: ArrayList<PointSettingParam>? = null
    @JvmField
    var isShowingNotNativeAd: Boolean = false

    /**
     * Creates and registers one shared ActivityTracker if none exists yet. Each call then adds one
     * more AppVisibilityListener, so two calls give two sets of callbacks.
     */
    fun addForegroundCallbackListener() {
        val currentTracker = ActivityTracker.instance
        if (currentTracker == null && currentTracker == null) {
            val newTracker = ActivityTracker()
            ActivityTracker.instance = newTracker
            registerActivityLifecycleCallbacks(newTracker)
        }
        val activityTracker = ActivityTracker.instance!!
        val listener = AppVisibilityListener()
        
        // The listener list is created lazily; a CopyOnWriteArrayList lets the tracker iterate
        // over it while listeners are being added.
        if (activityTracker.listeners == null) {
            activityTracker.listeners = CopyOnWriteArrayList()
        }
        activityTracker.listeners.add(listener)
    }

    /**
     * Runs before onCreate. language is captured from the default locale before super, so it holds
     * the system language.
     */
    public override fun attachBaseContext(base: Context) {
        DecodeUtils.application = this
        language = Locale.getDefault().language
        super.attachBaseContext(base)
        
        // Double-checked creation, so only one LocaleHolder is made even if threads race here.
        if (LocaleHolder.instance == null) {
            synchronized(LocaleHolder::class.java) {
                if (LocaleHolder.instance == null) {
                    LocaleHolder.instance = LocaleHolder()
                }
            }
        }
        
        // The system's first preferred locale is stored only while none is held; later calls keep
        // the stored locale.
        if (LocaleHolder.instance!!.locale == null) {
            if (LocaleHolder.instance == null) {
                synchronized(LocaleHolder::class.java) {
                    if (LocaleHolder.instance == null) {
                        LocaleHolder.instance = LocaleHolder()
                    }
                }
            }
            LocaleHolder.instance!!.locale = LocaleList.getDefault().get(0)
        }
        
        // Read here so that onCreate can tell the main process apart from the app's other
        // processes.
        curProcessName = getCurrentProcessName()
        if (mTinyDB == null) {
            mTinyDB = PreferenceStore(base)
        }
        
        // Before Android 11, wrap the callback of ActivityThread's main handler via reflection
        if (Build.VERSION.SDK_INT < 30) {
            // The wrapper gets the original handler and its handleMessage method. Any reflection
            // failure is swallowed, so startup goes on with the stock callback.
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val hClass = Class.forName("android.app.ActivityThread\$H")

                val mHField = activityThreadClass.getDeclaredField("mH")
                mHField.setAccessible(true)

                val currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
                val mHHandlerInstance = mHField.get(currentActivityThreadMethod.invoke(null))

                val mCallbackField = Handler::class.java.getDeclaredField("mCallback")
                val handleMessageMethod = hClass.getMethod("handleMessage", Message::class.java)

                mCallbackField.setAccessible(true)
                mCallbackField.set(mHHandlerInstance, HandlerCallbackWrapper(mHHandlerInstance, handleMessageMethod))
            } catch (e: Throwable) {
                e.toString()
            }
        }
        
        // After 3000 ms, a background step runs and is followed by an empty UI-thread step. The
        // background step installs an RxJava error handler that drops every error, so
        // undeliverable Rx errors never reach the thread's uncaught-exception handler.
        Task2.delay(3000L).continueWith(
            { 
                RxJavaPlugins.setErrorHandler { throwable -> }
                
                // Invokes an internal Play services ads method via reflection
                try {
                    val declaredMethod = zzeln::class.java.getDeclaredMethod("zza")
                    declaredMethod.setAccessible(true)
                    declaredMethod.invoke(Int::class.javaObjectType, Any::class.java, Any::class.java)
                } catch (e: Exception) {
                    e.message
                }
                // Runs whether the reflective call above succeeded or not, because its exception
                // is caught first.
                RemoteConfigUtils.initNew()
                null
            }, 
            Task2.BACKGROUND_EXECUTOR, null
        ).continueWith(
            {
                null
            }, 
            Task2.UI_THREAD_EXECUTOR, null
        )
        
        // SPHelper is ready before onCreate starts, which reads it through SPHelper.getInstance.
        SPHelper.getInstance().initOld(base)
    }

    /**
     * Lazily wraps an AppSettingSource for this application in a ClickDataProviderImpl; later
     * calls return the same object.
     */
    fun getLoadSettingComponent(): ClickDataProvider {
        if (loadSettingComponent == null) {
            val appSettingSource = AppSettingSource(this)
            loadSettingComponent = ClickDataProviderImpl(appSettingSource)
        }
        return loadSettingComponent!!
    }

    /**
     * Usually already set by attachBaseContext with the base context; this fallback builds the
     * store from the application.
     */
    fun getTinyDB(): PreferenceStore {
        if (mTinyDB == null) {
            mTinyDB = PreferenceStore(this)
        }
        return mTinyDB!!
    }

    /**
     * Called from onCreate only when the package name matches. It turns the locking service off by
     * passing false.
     */
    fun initIggAgentAndStartKeepLiveService() {
        val isFirstStart = SPHelper.getInstance().getBoolean("KEY_IS_APP_FIRST_START", true)
        LockingServiceController.toggleLockingService(this, false)
    }

    /**
     * Each class named in applicationPackageList is created through its no-arg constructor and
     * given this application. A class that fails to load or isn't a BaseAbsApplication is printed
     * and skipped, and the loop goes on.
     */
    override fun initModuleApp(application: Application) {
        this.setBaseApplication(application)
        
        for (className in applicationPackageList) {
            try {
                val instance = Class.forName(className).newInstance()
                
                (instance as BaseAbsApplication).initModuleApp(this)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The locale is set again because a configuration change can replace it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        if (LocaleHolder.instance == null) {
            synchronized(LocaleHolder::class.java) {
                if (LocaleHolder.instance == null) {
                    LocaleHolder.instance = LocaleHolder()
                }
            }
        }
        
        if (LocaleHolder.instance!!.locale == null) {
            if (LocaleHolder.instance == null) {
                synchronized(LocaleHolder::class.java) {
                    if (LocaleHolder.instance == null) {
                        LocaleHolder.instance = LocaleHolder()
                    }
                }
            }
            LocaleHolder.instance!!.locale = LocaleList.getDefault().get(0)
        }
        
        val orientation = newConfig.orientation
        
        // Orientation 2 is sent as "landscape" and 1 as "portrait", and only while the overlay
        // service is running; getContext here is the accessibility service.
        if (orientation == 2) {
            val context = getContext()
            if (AppUtils.isServiceRunning(context)) {
                val intent = Intent(context, ServiceRunningView::class.java)
                intent.putExtra("action", "landscape")
                context!!.startService(intent)
            }
        } else if (orientation == 1) {
            val context = getContext()
            if (AppUtils.isServiceRunning(context)) {
                val intent = Intent(context, ServiceRunningView::class.java)
                intent.putExtra("action", "portrait")
                context!!.startService(intent)
            }
        }
        
        // With nothing saved the code is "auto", and LocaleUtils.parseLocale maps it to a Locale.
        // That locale becomes the JVM default before LocaleUtils.applyLocale runs on the
        // application context.
        val context = getApplicationContext()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val languageCode = preferences.getString("new_shared_prefs_language", "auto")
        val locale = LocaleUtils.parseLocale(languageCode)
        
        Locale.setDefault(locale)
        val configuration = Configuration(context.getResources().getConfiguration())
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
        LocaleUtils.applyLocale(getApplicationContext())
    }

    /**
     * Steps up to getFirebaseConfig run in every process; the block guarded by
     * isAppRunningProcesses runs only in the main one.
     */
    override fun onCreate() {
        super.onCreate()
        DecodeUtils.application = this
        // AppContextHolder's own look-up goes through hidden class names; the application hands itself on
        AppContextHolder.Holder.instance.applicationRef = java.lang.ref.SoftReference(this)
        AppInitializer.initialize(this)
        
        // MMKV has to be initialised before the lazy store is read; forcing mmkvLazy.value here
        // binds MmkvStore.mmkv right away.
        MMKV.initialize(this)
        MmkvStore.mmkv = MmkvStore.mmkvLazy.value
        
        BaseApp.getInstance().setBaseApplication(this)
        initAppOpenManager()
        
        // The static instance is set early so companion getInstance works for the calls further
        // down, including initFirstStart.
        BaseAbsApplication.application = this
        instance = this
        isInitColdLaunch = true
        isOpenSplash = false
        getFirebaseConfig()
        BaseApp.getInstance().setBaseApplication(this)
        
        AdConfigManager.getInstance().loadLocalTestConfiguration(Runnable {})
        
        // Every other process skips module, analytics, ad and foreground-listener setup.
        if (isAppRunningProcesses()) {
            SPHelper.initMMKV(this)
            initModuleApp(this)
            ProviderFactory.getInstance().setCleanProvider(mAutoClickerModuleProvider)
            initFirstStart(instance!!)
            
            val vmPolicy = StrictMode.VmPolicy.Builder()
            vmPolicy.detectFileUriExposure()
            StrictMode.setVmPolicy(vmPolicy.build())
            
            // Deferred by 3000 ms on a background thread. It runs only under the exact package
            // name, and its exceptions are logged, not thrown.
            Task2.delay(3000L).continueWith({
                try {
                    if (getPackageName().equals("com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")) {
                        BackgroundInitializer.initialize()
                    }
                } catch (e: Exception) {
                    LoggerUtils.e(e.message)
                }
                null
            }, Task2.BACKGROUND_EXECUTOR, null)
            
            if (getPackageName().equals("com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")) {
                initIggAgentAndStartKeepLiveService()
            }
            
            AstAdUtil.init(this, R.mipmap.ic_launcher)
            addForegroundCallbackListener()
            BaseAdUtilsExt.getInstance().setAdMuted(true)
            
            try {
                RegisterActivityLifecycle.registerLifecycle(this)
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
            }
        }
        
        // Registered in every process, unlike addForegroundCallbackListener.
        registerActivityLifecycleCallbacks(ActivityStackTracker())
        // Resource values are stored directly, so the setters' minimums are skipped here. The
        // getters still clamp them: a tap resource of 5 reads back as 10.
        tapDuration = getResources().getInteger(R.integer.num_min_tap_duration)
        swipeDuration = getResources().getInteger(R.integer.num_min_swipe_duration)
        pinchDuration = getResources().getInteger(R.integer.num_min_pinch_duration)
        instance = this
        AutoClickerApplication.packageName = getPackageName()
        
        // Created once with the application; PrefsManager.getInstance2 in getFirebaseConfig reads
        // the shared preferences.
        val prefsManager = PrefsManager.instance
        if (prefsManager == null) {
            PrefsManager.instance = PrefsManager(getInstance())
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        
        // Drops Glide's in-memory image cache to give memory back.
        Glide.get(this).clearMemory()
    }

    /**
     * Fetches are throttled to at most one per 600 seconds by the settings task, which runs on the
     * client's executor. After a successful fetchAndActivate, three values are copied into
     * PrefsManager preferences; a failed fetch leaves the stored values alone.
     */
    private fun getFirebaseConfig() {
        val remoteConfig = RemoteConfigClient.getInstance()
        val manager = RemoteConfigSettings.Builder()
        manager.setMinimumFetchIntervalSeconds(600L)
        val settingManager = RemoteConfigSettings(manager)
        
        val task = RemoteConfigFetchTask(remoteConfig, settingManager)
        Tasks.call(remoteConfig.executor, task)
        
        remoteConfig.fetchAndActivate().addOnCompleteListener({ task2 ->
            if (task2.isSuccessful) {
                try {
                    val prefsManager = PrefsManager.getInstance2()
                    val delayTime = remoteConfig.getLong("time_delay_show_popup")
                    prefsManager.preferences.edit().putLong("time_delay_show_popup", delayTime).apply()
                    
                    val prefsManager2 = PrefsManager.getInstance2()
                    // toInt keeps only the low 32 bits of the fetched long.
                    val countToShow = remoteConfig.getLong("count_to_show_popup").toInt()
                    prefsManager2.preferences.edit().putInt("count_to_show_popup", countToShow).apply()
                    
                    val prefsManager3 = PrefsManager.getInstance2()
                    val caseShowAds = remoteConfig.getLong("case_show_ads_tip").toInt()
                    prefsManager3.preferences.edit().putInt("case_show_ads_tip", caseShowAds).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun initAppOpenManager() {
        // Empty implementation
    }

    fun getActionPathParams(): List<PathParamsAction>? {
        return pathParamActions
    }

    /**
     * Returns the accessibility service instance, which is null while that service isn't
     * connected.
     */
    override fun getContext(): Context? {
        return ClickAutomationService.instance
    }

    fun getLastPointSettingParamsList(): ArrayList<PointSettingParam>? {
        return pointSettingParamList
    }

    /**
     * The argument is ignored; the window manager always comes from the accessibility service and
     * throws if that service is null.
     */
    fun getWindowManager(context: Context): WindowManager {
        return ClickAutomationService.instance!!.getSystemService("window") as WindowManager
    }

    override fun initGreenDaoDatabase(application: Application) {
        // Empty implementation
    }

    /**
     * isFirstInit is false after a pause and true again on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppBackgrounded() {
        isFirstInit = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppForegrounded() {
        isFirstInit = true
    }

    fun setActionPathParamsList(pathParamActions: List<PathParamsAction>?) {
        this.pathParamActions = pathParamActions
    }

    fun setLastPointSettingParamsList(pointSettingParamList: ArrayList<PointSettingParam>?) {
        this.pointSettingParamList = pointSettingParamList
    }

    companion object {

        /**
         * Runs when the companion is first loaded, before any instance exists, and turns Mlog
         * logging off.
         */
        init {
            LoggerConfigConstant.isLoggedMlog = false
        }

        const val sub40FileName = "sub40"
        const val sub60FileName = "sub60"
        const val mainSubFileName = "new-sub-json"
        const val WEEKLY_SKU = "weekly_sub_clicker"
        const val MONTHLY_SKU = "monthly_sub_clicker"
        const val YEARLY_SKU = "yearly_sub_clicker_free_trial"
        const val NEW_YEARLY_SKU = "yearly_sub_clicker_no_free_trial"
        const val MONTHLY_SKU_SALE_60 = "monthly_sale_60_for_2_month"
        const val MONTHLY_SKU_SALE_40 = "monthly_sale_40"

        @JvmField
        var instance: AutoClickerApplication? = null

        @JvmStatic
        fun getCurrentProcessName(): String {
            // From API 28 the platform names the process itself (a JVM host has no /proc entry for it)
            if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
            var processName: String
            val reader: BufferedReader?
            try {
                reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
                processName = reader.use { it.readLine().trim { c -> c <= ' ' } }
                return processName
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
        
        /**
         * Throws if called before onCreate has set instance.
         */
        @JvmStatic
        fun getInstance(): AutoClickerApplication {
            return instance!!
        }

        /**
         * The flag is saved as false before the work runs, so this happens once per install until
         * app data is cleared.
         */
        private fun initFirstStart(app: AutoClickerApplication) {
            val isFirstStart = SPHelper.getInstance().getBoolean("KEY_IS_APP_FIRST_START_NEW", true)
            
            if (isFirstStart) {
                SPHelper.getInstance().setBoolean("KEY_IS_APP_FIRST_START_NEW", false)
                initIggAgentUtil(app)
                HeaderInterceptor.startRequest = true
            }
        }

        @JvmStatic
        fun initIggAgentUtil(context: Context) {
            val language = LocaleLangUtil.getLanguage(context)
            val channelId = ApkUtil.getChannelId()
            val language2 = LocaleLangUtil.getLanguage(context)
            // The language is read twice and passed as two separate parameters.
            AstReportEventUtil.init(context, "https://api.analytics.example/cm/api/", "https://api.analytics.example/cm/api/", language, channelId, language2)
        }

        /**
         * Compared against the network country code after upper-casing it.
         */
        private val EU_COUNTRY_CODES = listOf("AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK", "UK")

        /**
         * With no network, the country code is empty and matches nothing, so the result is false.
         */
        @JvmStatic
        fun isNetworkCountryInEU(context: Context): Boolean {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryIso = telephonyManager.networkCountryIso
            return countryIso.uppercase(Locale.ROOT) in EU_COUNTRY_CODES
        }
        
        /**
         * Falls back to the static instance when the application context is not this class.
         */
        @JvmStatic
        fun getInstance(context: Context): AutoClickerApplication? {
            return try {
                context.getApplicationContext() as AutoClickerApplication?
            } catch (e: ClassCastException) {
                instance
            }
        }

        /**
         * Swipe and pinch are clamped to at least 300 ms and tap to at least 10 ms, in getters and
         * setters alike; setSwipeDuration(120) stores 300.
         */
        @JvmStatic
        fun getPinchDuration(): Int {
            return Math.max(pinchDuration, 300)
        }

        @JvmStatic
        fun getSwipeDuration(): Int {
            return Math.max(swipeDuration, 300)
        }

        @JvmStatic
        fun getTapDuration(): Int {
            return Math.max(tapDuration, 10)
        }

        /**
         * True only in the process named exactly as the package; a process named "package:worker"
         * returns false.
         */
        @JvmStatic
        fun isAppRunningProcesses(): Boolean {
            return !TextUtils.isEmpty(curProcessName) && curProcessName.equals("com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")
        }

        @JvmStatic
        fun setPinchDuration(duration: Int) {
            pinchDuration = Math.max(duration, 300)
        }

        @JvmStatic
        fun setSwipeDuration(duration: Int) {
            swipeDuration = Math.max(duration, 300)
        }

        @JvmStatic
        fun setTapDuration(duration: Int) {
            tapDuration = Math.max(duration, 10)
        }

        @JvmField
        var mAutoClickerModuleProvider = MainProviderImpl()
        @JvmField
        var curProcessName: String = ""
        
        @JvmField
        var swipeDuration: Int = 300
        @JvmField
        var tapDuration: Int = 10
        @JvmField
        var pinchDuration: Int = 300
        
        @JvmField
        var packageName: String? = null
        
        @JvmField
        var random: Int = 0
        @JvmField
        var pointAlpha: Int = 100
        @JvmField
        var pointSize: Int = 100
        @JvmField
        var orientation: Int = 1
        @JvmField
        var pointCount: Int = 0
        @JvmField
        var cycleTime: Int = 0
        @JvmField
        var delayTime: Int = 0
        @JvmField
        var delayStartTime: Int = 0
        @JvmField
        var loopTime: Int = 0
        @JvmField
        var loopCount: Int = 0
        @JvmField
        var duration: Int = 0

        /**
         * Filled by ActivityStackTracker in creation order.
         */
        @JvmField
        var activityStack: Stack<Activity>? = Stack()
        
        @JvmField
        var isDestroyMainActivity: Boolean = true
        @JvmField
        var isInitSplash: Boolean = true

        @JvmField
        var shouldPreload: Boolean = false
        /**
         * Computed once, from Build.MANUFACTURER, when the companion is first loaded.
         */
        @JvmField
        var isChinaDevice: Boolean = Build.MANUFACTURER.equals("OPPO", ignoreCase = true) ||
                Build.MANUFACTURER.equals("realme", ignoreCase = true) ||
                Build.MANUFACTURER.equals("vivo", ignoreCase = true)
        @JvmField
        var layoutParamType: Int = 2032
        
        @JvmField
        var defaultUseTime: Long = 0
        @JvmField
        var useTime: Long = 0
        @JvmField
        var isFirstInit: Boolean = false
        @JvmField
        var isOpenSplash: Boolean = false
        @JvmField
        var isInitColdLaunch: Boolean = false
        @JvmField
        var isRecordMode: Boolean = false
        @JvmField
        var firstStartCount: Int = 0
        @JvmField
        var isColdLaunch: Boolean = false
        
        @JvmField
        var delayLoopTime: Int = 0
        @JvmField
        var mIsAppFirstStart: Boolean = false
        @JvmField
        var language: String? = null
        
        @JvmField
        var runningControlSize: Int = 0
        @JvmField
        var runningControlLoopCount: Int = 0
        @JvmField
        var runningControlLastStep: Int = -1
        @JvmField
        var runningControlSteps: Int = 0
        
        @JvmField
        var interval: Int = 0
        /**
         * Empty by default, so initModuleApp does nothing unless entries are set before onCreate
         * runs.
         */
        @JvmField
        var applicationPackageList: Array<String> = arrayOf()
    }

    /**
     * Pushes each activity on creation and removes it on destruction. The stack therefore holds
     * every live activity, oldest first.
     */
    inner class ActivityStackTracker : Application.ActivityLifecycleCallbacks {
        
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityStack?.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStack?.remove(activity)
        }
    }

    /**
     * Tracks foreground and background state for ads and session reporting.
     */
    inner class AppVisibilityListener : ActivityTracker.ForegroundListener() {
        
        override fun onFirstActivityCreated() {
            isColdLaunch = false
        }

        override fun onAnyActivityStarted() {
        }

        override fun onAppForeground(activity: Activity, activityClassName: String) {
            BaseAbsApplication.isForeground = true
            // Preloading happens only after the app has been in the background once, since
            // shouldPreload is set in onAppBackground. It also needs the resumed activity not to
            // be MainActivity, and it passes whether MainActivity is on the stack.
            if (shouldPreload && !activityClassName.equals(MainActivity::class.java.getName())) {
                AdConfigManager.getInstance().loadLocalTestConfiguration(Runnable {
                    AstAdUtil.startPreLoad(
                        ActivityManager.getInstance().isActivityClassInsideStack(MainActivity::class.java.getName(), activity)
                    )
                })
            }
            
            SessionReportEvent.reportEventToServer(1)
            // Marks this as a hot launch when the app is coming back from the background.
            if (UploadEventUti.isBackground) {
                UploadEventUti.hotLaunchType = 1
            }
            
            val backgroundTime = SPHelper.getInstance().getLong("on_became_background_activity_time", 0L)
            val chainAdsInsertAdClass = BaseActivity.lastAdEventName
            val restDuration = RemoteConfigUtils.getLong("chain_ads_rest_time", 5000L)
            val currentTime = System.currentTimeMillis()
            
            // Chain-ad counters reset when the app was away longer than the rest time, 5000 ms by
            // default. Backgrounded at 10000 and back at 16000, the gap of 6000 resets them; back
            // at 14000, they stay. With no saved time (0), the gap is the current time, so they
            // always reset.
            if (currentTime - backgroundTime > restDuration) {
                SPHelper.getInstance().setInt("chain_ads_threshold", 0)
                SPHelper.getInstance().setLong("chain_ads_rest_time", 0L)
                SPHelper.getInstance().setLong("on_became_background_activity_time", 0L)
            }
            
            LogEventUtil.logEventToAllAnalytics("Luanched_App")
        }

        /**
         * The timestamp saved here is what onAppForeground compares against the rest time.
         */
        override fun onAppBackground() {
            BaseAbsApplication.isForeground = false
            shouldPreload = true
            SessionReportEvent.reportEventToServer(2)
            UploadEventUti.isBackground = true
            SPHelper.getInstance().setLong("on_became_background_activity_time", System.currentTimeMillis())
        }
    }
}
