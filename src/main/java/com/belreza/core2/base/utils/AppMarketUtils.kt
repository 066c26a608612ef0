/*
 * Keeps process-wide VIP and SVIP flags and a set of timestamp throttles, and opens either the
 * system detail screen for this app or a store page for it. Every throttle compares the current
 * wall-clock time with its own stored stamp. A gap of 1 ms up to just under its window returns
 * true and leaves the stamp alone. Any other gap returns false and restarts the window at now,
 * including zero, a negative gap after a clock change, or the first call against 0L. isVipUser and
 * isSVip cache an answer read from UserHelper and reload it only when their window has passed, so
 * setting a flag to null forces a reload on the next read. gotoMarket pins its intent to the first
 * installed store from a fixed list and shows a custom failure toast when nothing resolves.
 */
package com.belreza.core2.base.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import app.toast.CustomToast
import app.toast.ToastContextWrapper
import com.obdezo.studio.encode_lib.DecodeUtils
import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.modell.UserHelper

@Keep
object AppMarketUtils {
    /**
     * Stamp for isTimeOver30sec, rewritten only when that method returns false.
     */
    @JvmField
    var lastOver30secCheckTime: Long = 0L

    /**
     * Stamp for isTimeOver300sec, rewritten only when that method returns false.
     */
    @JvmField
    var lastOver300secCheckTime: Long = 0L

    @JvmField
    var lastNextClickTimeSpare: Long = 0L

    /**
     * Start of the current 5,000 ms reuse window for the cached isSVip value. It stays 0L until
     * isSVip finds a cached value already present.
     */
    @JvmField
    var lastSVipCheckTime: Long = 0L

    /**
     * Stamp behind isNextClickUnder5s. isVipUser also calls that method, so any outside call to it
     * moves the time of the next VIP reload.
     */
    @JvmField
    var lastNextClick5sTime:Long = 0L

    /**
     * Stamp for isNextClickUnder30s.
     */
    @JvmField
    var lastNextClick30sTime = 0L

    /**
     * Private stamp for isFastCheckUnder30sV2, independent of fastCheckUnder30sec.
     */
    private var lastFastCheckV2Time: Long = 0L

    /**
     * Stamp in milliseconds for isFastCheckUnder30s, kept apart from the V2 stamp so the two
     * throttles do not affect each other.
     */
    private var fastCheckUnder30sec = 0L

    /**
     * Stamp used by isNextClickUnder300s, whose window is 300,000 ms.
     */
    @JvmField
    var last30secClickTime = 0L

    /**
     * Stamp for isNextClickUnder50s.
     */
    @JvmField
    var last50secClickTime = 0L


    /**
     * 是否VIP
     */
    @JvmField
    var isVip: Boolean? = null
    /**
     * 是否SVIP
     */
    @JvmField
    var isSVip: Boolean? = null


    /**
     * Sets an action and a URI scheme taken from DecodeUtils, with this app's package as the data.
     * The intent then goes to startIntentActivity, so the result is true only when it resolves to
     * an exported activity and starting it does not throw.
     */
    @JvmStatic
    fun getAppDetailSettingIntent(context: Context): Boolean {
        val localIntent = Intent()
        localIntent.setAction(DecodeUtils.a(""))
        localIntent.setData(Uri.fromParts(DecodeUtils.a(""), context.packageName, null))
        return startIntentActivity(localIntent, context)
    }

    @JvmStatic
    fun gotoMarket(activity: BaseActivity) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The link is built through OutlineUtil.getString followed by this app's package name. If
        // no store is pinned below, any handler of the link can match it.
        intent.data = Uri.parse(OutlineUtil.getString("market://details?id=").append(ApkUtil.getPackageName(activity)).toString())
        // 通用跳转方法
        var findPkg: Array<String?>? = arrayOfNulls<String>(2)
        // Checks store packages in a fixed priority order and takes the first one installed. Slot
        // 0 holds the package and slot 1 the activity to pin.
        if (ApkUtil.isPackageExist(activity, "com.xiaomi.market")) {
            findPkg!![0] = "com.xiaomi.market"
            findPkg!![1] = "com.xiaomi.market.ui.AppDetailActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.bbk.appstore")) {
            // bbk
            findPkg!![0] = "com.bbk.appstore"
            findPkg!![1] = "com.bbk.appstore.ui.AppStoreTabActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.oppo.market")) {
            findPkg!![0] = "com.oppo.market"
            // Only the package is recorded for this store, and slot 1 is left as an empty string.
            findPkg!![1] = ""
        } else if (ApkUtil.isPackageExist(activity, "com.huawei.appmarket")) {
            findPkg!![0] = "com.huawei.appmarket"
            findPkg!![1] = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity"
        } else if (ApkUtil.isPackageExist(activity, "zte.com.market")) {
            findPkg!![0] = "zte.com.market"
            findPkg[1] = "zte.com.market.view.zte.drain.ZtDrainTrafficActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.coolapk.market")) {
            findPkg!![0] = "com.coolapk.market"
            findPkg[1] = "com.coolapk.market.activity.AppViewActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.qihoo.appstore")) {
            findPkg!![0] = "com.qihoo.appstore"
            findPkg[1] = "com.qihoo.appstore.distribute.SearchDistributionActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.meizu.mstore")) {
            findPkg!![0] = "com.meizu.mstore"
            findPkg[1] = "com.meizu.flyme.appcenter.activitys.AppMainActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.tencent.android.qqdownloader")) {
            findPkg!![0] = "com.tencent.android.qqdownloader"
            findPkg[1] = "com.tencent.pangu.link.LinkProxyActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.pp.assistant")) {
            findPkg!![0] = "com.pp.assistant"
            findPkg!![1] = "com.pp.assistant.activity.MainActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.wandoujia.phoenix2")) {
            findPkg!![0] = "com.wandoujia.phoenix2"
            findPkg!![1] = "com.pp.assistant.activity.PPMainActivity"
        } else if (ApkUtil.isPackageExist(activity, "com.UCMobile")) {
            findPkg!![0] = "com.UCMobile"
            findPkg!![1] = "com.pp.assistant.activity.PPMainActivity"
        }
        // When no store matched, slot 0 is still null. The array is then dropped and the intent
        // stays implicit.
        if (TextUtils.isEmpty(findPkg!![0])) {
            findPkg = null
        }
        if (findPkg != null) {
            // Pins the intent to the chosen store activity, so resolution below succeeds only if
            // that exact component exists.
            intent.setClassName(findPkg[0]!!, findPkg[1]!!)
        }

        var valid = false
        try {
            // Resolution is checked before starting, so a missing handler leads to the toast
            // rather than to an exception from startActivity. A failing lookup leaves valid false.
            valid = activity.packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
                .isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (valid) {
            activity.startActivity(intent)
        } else {
            val toastFlag = CustomToast.flag
            // This blank toast only supplies a base toast and its default view to the wrappers
            // below.
            val toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT)
            val toastView = toast.view

            val actContext = ToastContextWrapper(activity, toast)
            // On API 25 only, the default toast view's mContext field is replaced by reflection
            // with a ToastContextWrapper around the activity and the toast. Any failure is printed
            // and the toast is still shown.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                try {
                    val field = View::class.java.getDeclaredField("mContext")
                    field.isAccessible = true
                    field.set(toastView, actContext)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }

            // The visible message comes from the layout inflated next, not from the blank base
            // toast.
            val newToast = CustomToast(activity, toast)

            val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent. Its message is the redirect-error string and its icon the
            // failure drawable.
            val view = layoutInflater.inflate(R.layout.view_toast_feedback, null)
            (view.findViewById<View>(R.id.tvMessage) as TextView).setText(R.string.an_error_occurred_while_redirecting)
            (view.findViewById<View>(R.id.ivTip) as ImageView).setImageResource(R.drawable.ic_failure)
            newToast.setGravity(Gravity.BOTTOM, 0, 0)
            newToast.setView(view)
            newToast.show()
        }
    }

    /**
     * Example: with the stamp at 10,000 ms, a call at 25,000 ms gives a gap of 15,000, which lies
     * in 1..29,999, so it returns true and keeps the stamp. A call at 45,000 ms gives 35,000, so
     * it returns false and moves the stamp to 45,000.
     */
    @JvmStatic
    fun isFastCheckUnder30s(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - fastCheckUnder30sec
        var diffFlag: Boolean
        if (differTimeRange in 1..<30000L) {
            // 距离低于30S
            diffFlag = true
        } else {
            diffFlag = false
            fastCheckUnder30sec = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Same rule as isFastCheckUnder30s but on its own private stamp. It is also independent of
     * OutlineUtil's method of the same name.
     */
    @JvmStatic
    fun isFastCheckUnder30sV2(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastFastCheckV2Time
        var diffFlag: Boolean
        if (differTimeRange in 1..<30000L) {
            // 距离低于30S
            diffFlag = true
        } else {
            diffFlag = false
            lastFastCheckV2Time = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Returns true while the last restamp of last30secClickTime was 1 to 299,999 ms ago. The first
     * call, against 0L, returns false because the gap is the full epoch time.
     */
    @JvmStatic
    fun isNextClickUnder300s(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - last30secClickTime
        var diffFlag: Boolean
        if (differTimeRange in 1..<300000L) {
            diffFlag = true
        } else {
            diffFlag = false
            last30secClickTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * 30,000 ms window on lastNextClick30sTime. The call that returns false is the one that opens
     * the next window.
     */
    @JvmStatic
    fun isNextClickUnder30s(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastNextClick30sTime
        var diffFlag: Boolean
        if (differTimeRange in 1..<30000L) {
            // 距离低于30S
            diffFlag = true
        } else {
            diffFlag = false
            lastNextClick30sTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Example: the first call sees 0L, returns false and stamps now. A call 49,999 ms later
     * returns true, and one 50,000 ms later returns false and restamps.
     */
    @JvmStatic
    fun isNextClickUnder50s(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - last50secClickTime
        var diffFlag: Boolean
        if (differTimeRange in 1..<50000L) {
            diffFlag = true
        } else {
            diffFlag = false
            last50secClickTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * 1..4999 is the same half-open 5,000 ms window as the others. Because isVipUser calls this,
     * each false result here also triggers a VIP reload there.
     */
    @JvmStatic
    fun isNextClickUnder5s(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastNextClick5sTime
        var diffFlag: Boolean
        if (differTimeRange in 1..4999) {
            diffFlag = true

        } else {
            diffFlag = false
            lastNextClick5sTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Reuses the cached flag only when it exists and the last check was 1 to 4,999 ms ago.
     * Otherwise it recomputes from UserHelper, where only memberlevel 2 counts. Trace: the first
     * call has no cache, so it computes without stamping. The second call sees a gap from 0L,
     * restamps and computes again. Calls within 5 s after that reuse the cache. With no user model
     * the result is false, not null.
     */
    @JvmStatic
    fun isSVip(): Boolean {
        if (isSVip != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val differTimeRange = currentTimeMillis - lastSVipCheckTime
            if (differTimeRange in 1..<5000L) {
               return isSVip!!
            } else {
                lastSVipCheckTime = currentTimeMillis
            }
        }

        val userModel = UserHelper.getUserModel()
        isSVip = userModel != null && userModel.memberlevel == 2
        return isSVip!!
    }

    /**
     * Null clears the cache, so the next isSVip call reads the user model again.
     */
    @JvmStatic
    fun setIsSVip(sVip: Boolean?) {
        isSVip = sVip
    }

    /**
     * Returns true while the gap since lastOver30secCheckTime is 1 to 299,999 ms. Otherwise it
     * returns false and restamps.
     */
    @JvmStatic
    fun isTimeOver30sec(): Boolean {

        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastOver30secCheckTime
        var diffFlag: Boolean
        if (differTimeRange in 1..<300000L) {
            diffFlag = true
        } else {
            diffFlag = false
            lastOver30secCheckTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Reloads from UserHelper when nothing is cached, or when isNextClickUnder5s returns false.
     * Any memberlevel above 0 counts, so level 2 users are VIP here too. With an empty cache the
     * throttle is skipped by short-circuit, so its stamp is not touched.
     */
    @JvmStatic
    fun isVipUser(): Boolean {
        // 不需要频繁
        if ((isVip == null) || !isNextClickUnder5s()) {
            val userModel = UserHelper.getUserModel()
            isVip = (userModel != null && userModel.memberlevel > 0)
        }
        return isVip!!
    }

    /**
     * Returns the raw cache, which is null until isVipUser or setIsVip fills it. It never reads
     * UserHelper.
     */
    @JvmStatic
    fun isVip(): Boolean? {
        return isVip
    }

    /**
     * Null forces isVipUser to reload on its next call.
     */
    @JvmStatic
    fun setIsVip(vip: Boolean?) {
        isVip = vip
    }

    /**
     * Same 300,000 ms rule as isTimeOver30sec, on its own stamp.
     */
    @JvmStatic
    fun isTimeOver300sec(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastOver300secCheckTime
        var diffFlag: Boolean
        if (differTimeRange in 1..<300000L) {
            diffFlag = true
        } else {
            diffFlag = false
            lastOver300secCheckTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Needs both a MATCH_DEFAULT_ONLY match and an exported best match. A null intent gives false.
     * If no activity info comes back, reading exported throws, and the catch also yields false.
     */
    @JvmStatic
    fun isIntentResolvableExported(intent: Intent?, context: Context): Boolean {
        try {
            if (intent != null) {
                val resolveInfos = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolveInfos.size > 0) {
                    // 检查解析到的 Activity 是否可以被正常启动（即 exported=true）
                    val resolveActivityInfo = intent.resolveActivityInfo(context.packageManager, PackageManager.MATCH_DEFAULT_ONLY)
                    return resolveActivityInfo.exported
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK, which lets a
     * non-activity context start it. False means the intent is not resolvable or not exported, or
     * that startActivity threw.
     */
    @JvmStatic
    fun startIntentActivity(intent: Intent, context: Context): Boolean {
        try {
            if (isIntentResolvableExported(intent, context)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    fun showToast(){

    }
}
