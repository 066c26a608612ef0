/*
 * Implements the ad SDK's IMainProvider hooks for this app: it routes launches to MainActivity,
 * SplashActivity or ProductTourActivity, and forwards VIP, locale and foreground queries to
 * VipAdUtil, LocaleLangUtil and BaseAbsApplication. The two restart methods read the activity
 * registry kept in LocaleLangUtil's weakReferenceSparseArray, finish every live entry, relaunch
 * one target screen, then remove the keys they visited. getStartingIntentActivity picks the first
 * screen from privacy-policy agreement and VIP state, and refreshes the cached VIP flag from
 * UserHelper when needed. The only state held here is adContainer, which the class returns but
 * never sets.
 */
package app.main

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.adsdk.core.ast.analytic.LogEventUtil
import com.adsdk.core.ast.factory.impl.IMainProvider
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.AutoOpenActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.SplashActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.LanguageSelectionState
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour.ProductTourActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivityUtils
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ModeConfigurationActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewSkinActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewUsageReportActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.PermissionHelperActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.CustomClickerActivity
import com.belreza.core2.base.BaseAbsApplication
import com.belreza.core2.base.modell.UserHelper
import com.belreza.core2.base.utils.VipAdUtil
import com.alvetor.utils.localepick.LocaleLangUtil
import java.lang.ref.WeakReference
import java.util.Locale

class MainProviderImpl : IMainProvider {

    @JvmField
    var adContainer: ViewGroup? = null;
    /**
     * Acts only when the caller is itself a MainActivity. It starts a fresh MainActivity on top
     * without finishing the caller, with the transition animation turned off. Any other activity,
     * or null, is ignored.
     */
    override fun startMainActivity(activity: Activity?) {
        activity?.let {
            if (activity is MainActivity) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.overridePendingTransition(0, 0)
            }
        }
    }



    /**
     * Finishes every registered activity that is still alive and, when flag is true, relaunches
     * MainActivity once. The launcher is the first live MainActivity whose task id equals the
     * saved selection, or any live MainActivity when selection is zero or below. If none matches,
     * the last live activity seen launches it instead. Example: selection 0 and live entries
     * [Settings, Main] finish both and start MainActivity from Main.
     */
    override fun startMainActivity(flag: Boolean) {
        val languageSelectionState = LanguageSelectionState.instance
        val weakReferenceSparseArray = LocaleLangUtil.getInstance().weakReferenceSparseArray
        val size = weakReferenceSparseArray.size()
        val arrayList = ArrayList<Int>()
        var activity: Activity? = null
        // Set once the relaunch has happened, so later matches in the loop don't start a second
        // MainActivity.
        var z: Boolean = false
        // Keys are gathered here and removed after the loop, because removing entries while
        // indexing the sparse array by position would change the positions still to be visited.
        for (i in 0.until(size)) {
            val keyAt = weakReferenceSparseArray.keyAt(i)
            arrayList.add(keyAt)
            // An entry whose activity has been garbage collected yields null and is skipped, but
            // its key is still removed below.
            val activity2 = (weakReferenceSparseArray.valueAt(i) as WeakReference<Activity?>).get()
            if (activity2 != null) {
                activity2.finish()
                if (flag && !z && (activity2 is MainActivity) && (languageSelectionState.selection <= 0 || activity2.getTaskId() == languageSelectionState.selection)) {
                    activity2.startActivity(Intent(activity2, MainActivity::class.java))
                    activity2.overridePendingTransition(0, 0)
                    z = true
                }
                activity = activity2
            }
        }
        // Fallback when no MainActivity qualified: the last live activity starts MainActivity, so
        // a restart still happens whenever any registered activity was alive.
        if (flag && !z && activity != null) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }
        // Every visited key is removed, whether its activity was live or not, so all entries
        // present when the loop began are dropped.
        val it = arrayList.iterator()
        while (it.hasNext()) {
            val intValue = it.next() as Int
            LocaleLangUtil.getInstance().weakReferenceSparseArray.remove(intValue)
        }
    }
    /**
     * Returns SplashActivity until the privacy policy is agreed. After agreement, VIP users get
     * MainActivity and everyone else still gets SplashActivity. Null is returned if reading any of
     * these states throws.
     */
    override fun getStartingIntentActivity(context: Context?): Intent? {
        var intent: Intent?

        try {
            val isPrivacyPolicyAgreed = MainActivityUtils.isPrivacyPolicyAgreed()
            val cls = SplashActivity::class.java
            intent = if (!isPrivacyPolicyAgreed) {
                Intent(context, SplashActivity::class.java)
            } else {
                var notVip = true
                if (MainActivityUtils.isPrivacyPolicyAgreed()) {
                    // The cached VIP flag is used only when it is set and isNextClickUnder5s
                    // reports true. Otherwise it is recomputed from the stored user model, where
                    // memberlevel above 0 means VIP, and written back before being read.
                    val isVip = if (VipAdUtil.isVip() != null && VipAdUtil.isNextClickUnder5s() == true) {
                        VipAdUtil.isVip()!!
                    } else {
                        val userModel = UserHelper.getUserModel()
                        VipAdUtil.setIsVip(userModel != null && userModel.memberlevel > 0)
                        VipAdUtil.isVip()!!
                    }
                    notVip = !isVip
                }

                // cls is SplashActivity, so an agreed non-VIP user still lands on the splash
                // screen.
                Intent(context, if (!notVip) MainActivity::class.java else cls)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return intent
    }

    /**
     * A null context does nothing. The analytics event is logged before the launch, mode 8 is
     * passed in intent_param_mode, and any exception from logging or starting is printed and
     * swallowed. The type argument is not read.
     */
    override fun startAppCleanActivity(context: Context?, type: Int) {
        if (context != null) {
            try {
                LogEventUtil.logEventToAllAnalytics("SUM_AppClean_Use")
                val intent = Intent(context, MainActivity::class.java).apply {
                    putExtra("intent_param_mode", 8)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun startMainActivityFromNetworkErrorDialog(context: Context?) {
        // Intent(Context, Class) needs a non-null context
        if (context == null) return
        val intent = Intent(context, MainActivity::class.java)
        // The mode and from extras are passed as fixed values. The flags assignment below replaces
        // rather than adds, so FLAG_ACTIVITY_NEW_TASK is the only flag set, which lets a
        // non-Activity context start the screen.
        intent.putExtra("intent_param_mode", 46)
        intent.putExtra("intent_param_from", -1)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Unlike the single-argument startMainActivity, this launches MainActivity from an activity of
     * any type; the caller is not finished.
     */
    override fun startMainActivityFromOtherActivity(activity: Activity?) {
        if (activity == null) {
            return
        }
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.overridePendingTransition(0, 0)
    }

    /**
     * Follows the same steps as startMainActivity(flag), with ProductTourActivity as both the
     * matched screen and the screen relaunched.
     */
    override fun startProductTourActivity(flag: Boolean) {
        val languageSelectionState = LanguageSelectionState.instance
        val weakReferenceSparseArray = LocaleLangUtil.getInstance().weakReferenceSparseArray
        val size = weakReferenceSparseArray.size()
        val arrayList = ArrayList<Int>()
        var activity: Activity? = null
        var z: Boolean = false
        for (i in 0.until(size)) {
            val keyAt = weakReferenceSparseArray.keyAt(i)
            arrayList.add(keyAt)
            val activity2 = (weakReferenceSparseArray.valueAt(i) as WeakReference<Activity?>).get()
            if (activity2 != null) {
                activity2.finish()
                if (flag && !z && (activity2 is ProductTourActivity) && (languageSelectionState.selection <= 0 || activity2.getTaskId() == languageSelectionState.selection)) {
                    activity2.startActivity(Intent(activity2, ProductTourActivity::class.java))
                    activity2.overridePendingTransition(0, 0)
                    z = true
                }
                activity = activity2
            }
        }
        if (flag && !z && activity != null) {
            activity.startActivity(Intent(activity, ProductTourActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }
        val it = arrayList.iterator()
        while (it.hasNext()) {
            val intValue = it.next() as Int
            LocaleLangUtil.getInstance().weakReferenceSparseArray.remove(intValue)
        }
    }


    /**
     * Lists only MainActivity, by its fully qualified class name from Class.getName.
     */
    override fun getResumeAdActivityList(): List<String?> {
        val arrayList = ArrayList<String?>()

        arrayList.add(MainActivity::class.java.name)
        return arrayList
    }

    /**
     * Nine secondary screens, each given by its fully qualified class name; MainActivity is not
     * among them.
     */
    override fun getBackpressAdActivityList(): List<String?> {
        val arrayList = ArrayList<String?>()
        arrayList.add(CustomClickerActivity::class.java.name)
        arrayList.add(PermissionHelperActivity::class.java.name)
        arrayList.add(ModeConfigurationActivity::class.java.name)
        arrayList.add(AutoOpenActivity::class.java.name)
        arrayList.add(NewUsageReportActivity::class.java.name)
        arrayList.add(NewPremiumActivity::class.java.name)
        arrayList.add(AppSettingsActivity::class.java.name)
        arrayList.add(NewSkinActivity::class.java.name)
        arrayList.add(LuckyDrawActivity::class.java.name)
        return arrayList
    }

    /**
     * VIP and SVIP reads and writes are passed straight to VipAdUtil, and nothing is cached in
     * this class.
     */
    override fun checkVipFunc() = VipAdUtil.checkVipFunc()



    override fun isVip() = VipAdUtil.isVip()

    override fun setIsVip(isVip: Boolean?) = VipAdUtil.setIsVip(isVip)

    /**
     * Reads the application-wide foreground flag from BaseAbsApplication on each call.
     */
    override fun isForeground() = BaseAbsApplication.isForeground

    override fun getMainActivityName(): String {
        return MainActivity::class.java.name
    }

    override fun startVipFunctionActivity(context: Context?, orientation: Int) {

    }

    override fun startVipActivity(context: Context?, source: Int) {

    }

    override fun setIsSVip(isSVip: Boolean?) = VipAdUtil.setIsSVip(isSVip)

    override fun isSVip() = VipAdUtil.isSVip()

    override fun getAdContainer(): ViewGroup? {
        return adContainer
    }

    override fun startFlowMonitoring6Activity(context: Context) {

    }

    override fun initNewNotification(): Notification? {
        return null
    }

    override fun getDownloadSpeedTestFileUrl(): String {

        return ""
    }

    override fun getTemperature(context: Context?, b: Double): String? {
        return null

    }

    override fun getLanguage(application: Application?): String? {
        // Delegates to LocaleLangUtil, which receives the application argument unchanged, even
        // when it is null.
        return LocaleLangUtil.getLanguage(application)
    }

    override fun getSpeedtest2ndDownloadFileUrl(): String {
       return ""
    }

    override fun getTemperatureUnit(context: Context?): String? {
        return null
    }

    override fun getIconFromPackageName(packageName: String?): Drawable? {

        return null
    }

    override fun getLocale(context: Context?): Locale? {
        // A null context returns null without calling LocaleLangUtil.
        return context?.let { LocaleLangUtil.getLocale(it) }
    }

    override fun setLocale(locale: Locale?) {

    }

    override fun isUnsafeWifi(): Boolean {

        return true
    }

    override fun isNonetwork_ad_show_country(): Boolean {
        return false
    }

    override fun getKavVerdictTypeName(): String {
        return ""
    }

    override fun isVipUser(): Boolean {
        return VipAdUtil.isVipUser()
    }

    override fun startGuideUsageActivity(context: Context?) {
    }

    override fun startLockSettingActivity(context: Context?) {

    }

    override fun startFeedbackActivity(context: Context?) {

    }

    override fun reportOpenCleanApp(type: Int, appOpenFrom: Int) {

    }

    override fun scanUserReport(context: Context?) {
    }

    override fun showSettingCommonDialog(context: Context?, message: String?) {
    }

    override fun getXiaomiVersionMIUI(): Int {
        return 0
    }

    override fun showAddShortCutCompactGuideDialog(context: Context?, from: String?, r: Runnable?) {
    }

    override fun removeAllPermissionViewAndBackPopBase() {

    }

    override fun removeAllPermissionView() {

    }

    override fun putDataMonitoringFunctionToSp() {

    }

    override fun reportRecordWifiInfo(usageData: Map<String, Any?>, isAdd: Boolean) {

    }

    override fun sendActionBatteryTiming(
        context: Context?,
        minClf: Int,
        level: Int,
        step: Int,
        cap: Int
    ) {

    }

    override fun sendAlarmRegisterClearCache(context: Context?, timeset: Long) {

    }
}
