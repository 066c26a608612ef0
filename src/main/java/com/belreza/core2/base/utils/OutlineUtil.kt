/*
 * Gathers string-building overloads, VIP setters that write to ProviderFactory's cleanProvider and
 * to VipStatusUtil, a file-size formatter, SharedPreferences helpers and timestamp throttles. The
 * throttles keep stamps in this object, separate from the same-named ones in AppMarketUtils. Each
 * returns true for a gap of 1 ms up to just under its window, and otherwise returns false and
 * restarts the window at now. Many appendString overloads only join their arguments in order; the
 * others pass them to external helpers and return what those give. The VIP setters differ in which
 * stores they set and in what order, so the getter a caller reads afterwards matters.
 */
package com.belreza.core2.base.utils

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.b
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.graphics.drawable.a_2
import androidx.compose.ui.graphics.w_2
import androidx.compose.ui.graphics.x_2
import androidx.compose.ui.graphics.y_2
import app.billing.AnalyticsLogger
import app.dialogs.AnalyticsManager
import app.vip.VipStatusUtil
import com.adsdk.base.main.admanager.config.AdConfigManager
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.ast.factory.ProviderFactory
import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.BaseApp
import util.LoggerHolder
import java.io.File
import java.util.Collections
import java.util.Locale
import kotlin.math.pow

@Keep
object OutlineUtil {
    /**
     * Stamp for this object's isTimeOver300sec, separate from
     * AppMarketUtils.lastOver300secCheckTime.
     */
    @JvmField
    var lastOver300secCheckTime: Long = 0L

    /**
     * Stamp for this object's isTimeOver30sec.
     */
    @JvmField
    var lastOver30secCheckTime: Long = 0L

    /**
     * Stamp for this object's isNextClickUnder30s.
     */
    @JvmField
    var lastNextClick30sTime:Long = 0L
    /**
     * Stamp for isNextClickUnder300s, whose window is 300,000 ms.
     */
    @JvmField
    var last30secClickTime:Long = 0L
    /**
     * Private stamp for this object's isFastCheckUnder30sV2.
     */
    private var lastFastCheckV2Time: Long = 0L
    /**
     * Private stamp for isCacheStillValid.
     */
    private var lastCacheCheckTime: Long = 0L

    @JvmStatic
    fun appendString(number : Int, str : String): String {
        val appendStrV1 = a_2.c(number, str)
        return appendStrV1
    }

    @JvmStatic
    fun appendStringV2(string: StringBuilder?,intValue: String?, str: String?): String {
        return b.b(string, intValue, str)
    }

    @JvmStatic
    fun appendStringV4(logMsg: String?, classTime: String?): StringBuilder {
        val format = androidx.browser.browseractions.a_2.d(logMsg, classTime)
        return format
    }

    @JvmStatic
    fun appendStringV5(logMsg: String?, computedValue: String?, classTime: String?): StringBuilder {
        val format = androidx.appcompat.view.a_2.d(logMsg, computedValue, classTime)
        return format
    }

    /**
     * sb must not be null, or the !! throws NullPointerException. The report is sent after the
     * append.
     */
    @JvmStatic
    fun appendAndReport(sb: StringBuilder?, string: String?, simpleName : String?) {
        sb!!.append(string)
        AnalyticsManager.reportStartup()
    }

    /**
     * Returns baseApplication from the BaseApp singleton.
     */
    @JvmStatic
    fun getBaseApplication(s: String): Application? {
        val baseApplication = BaseApp.getInstance().baseApplication
        return baseApplication
    }

    /**
     * Zero and sizes under 1024 return early with DecodeUtils strings. Otherwise index is the
     * floor of log base 1024 of the size. For example, 1,536,000 bytes gives about 2.06, so index
     * is 2 and the printed value is 1,536,000 / 1024^2, about 1.46. The unit is the character at
     * index - 1 of a decoded string plus a suffix. The pattern is built by appendStringV3 with
     * valueAfterPoint in the middle.
     */
    @JvmStatic
    fun getFormatFileSizeString(valueAfterPoint: Int, fileSize: Long): String {
        if (fileSize == 0L) {
            return DecodeUtils.a("")
        }
        if (fileSize < 1024) {
            return fileSize.toString() + DecodeUtils.a("")
        }
        val value = fileSize * 1.0

        val index = (Math.log(value) / Math.log(1024.0)).toInt()
        val unit = DecodeUtils.a("")[index - 1].toString() + DecodeUtils.a("")

        val format = appendStringV3(DecodeUtils.a(""), valueAfterPoint, DecodeUtils.a(""))
        val result = String.format(Locale.getDefault(), format, value / 1024.0.pow((index).toDouble()), unit)

        return result
    }

    /**
     * Both names must be non-null, or the !! throws NullPointerException. Setting a class name
     * makes the intent explicit.
     */
    @JvmStatic
    fun getIntent(action : String, packageName : String?, className : String?): Intent {
        val intent = Intent(action)
        intent.setClassName(packageName!!,className!!)
        return intent
    }

    @JvmStatic
    fun getString(str : String?): StringBuilder {
        val format = y_2.d(str)
        return format
    }

    /**
     * Logs at level 4 through LoggerHolder, with logMsg as the message and one argument built from
     * the other three values. logMsg must not be null.
     */
    @JvmStatic
    fun logFormatted(computedValue: String?, classTime: String?, pkg: String?, logMsg: String?) {
        val format = arrayOf<Any?>(w_2.c(computedValue, classTime, pkg))
        LoggerHolder.logger.log(4, null, logMsg!!, format)
    }

    /**
     * Independent of AppMarketUtils.isFastCheckUnder30sV2, since each uses its own stamp.
     */
    @JvmStatic
    fun isFastCheckUnder30sV2(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastFastCheckV2Time
        var diffFlag : Boolean
        if(differTimeRange in 1..< 30000L){
            // 距离低于30S
            diffFlag = true
        }else{
            diffFlag = false
            lastFastCheckV2Time = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * 300,000 ms window on last30secClickTime.
     */
    @JvmStatic
    fun isNextClickUnder300s(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - last30secClickTime
        var diffFlag : Boolean
        if(differTimeRange in 1..< 300000L){
            diffFlag = true
        }else{
            diffFlag = false
            last30secClickTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * 30,000 ms window on lastNextClick30sTime.
     */
    @JvmStatic
    fun isNextClickUnder30s(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastNextClick30sTime
        var diffFlag : Boolean
        if(differTimeRange in 1..< 30000L){
            // 距离低于30S
            diffFlag = true
        }else{
            diffFlag = false
            lastNextClick30sTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Returns true while the gap since lastOver30secCheckTime is 1 to 299,999 ms.
     */
    @JvmStatic
    fun isTimeOver30sec(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastOver30secCheckTime
        var diffFlag : Boolean
        if(differTimeRange in 1..< 300000L){
            diffFlag = true
        }else{
            diffFlag = false
            lastOver30secCheckTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Reads cleanProvider's flag. The !! throws NullPointerException if the provider returns null.
     */
    @JvmStatic
    fun isVip(): Boolean {
        val b = ProviderFactory.getInstance().cleanProvider.isVip()!!
        return b
    }

    @JvmStatic
    fun concatToBuilder(str: String?, num: String?): StringBuilder {
        val format = androidx.browser.browseractions.a_2.d(str, num)
        return format
    }

    /**
     * Only the first call after the 300,000 ms window lapses sees false and restamps. Calls after
     * it see true for another 300,000 ms.
     */
    @JvmStatic
    fun isCacheStillValid(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastCacheCheckTime
        var diffFlag : Boolean
        if(differTimeRange in 1..< 300000L){
            diffFlag = true
        }else{
            diffFlag = false
            lastCacheCheckTime = currentTimeMillis
        }
        return diffFlag
    }

    /**
     * Same 300,000 ms rule as isTimeOver30sec, on lastOver300secCheckTime.
     */
    @JvmStatic
    fun isTimeOver300sec(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val differTimeRange = currentTimeMillis - lastOver300secCheckTime
        var diffFlag : Boolean
        if(differTimeRange in 1..< 300000L){
            diffFlag = true
        }else{
            diffFlag = false
            lastOver300secCheckTime = currentTimeMillis
        }
        return diffFlag
    }

    @JvmStatic
    fun reportNetworkBundle(tvAppsDel: String, res: Bundle?) {
        (AdConfigManager.getInstance().iggAgentInterface as AstAdUtil.c).javaClass
        // Logs res under the event name passed as tvAppsDel.
        AnalyticsLogger.logEvent(res, tvAppsDel)
    }

    /**
     * Writes the same value to the provider's VIP and SVIP flags and to VipStatusUtil's status.
     */
    @JvmStatic
    fun resetVipState(b: Boolean?) {
        ProviderFactory.getInstance().cleanProvider.setIsVip(b)
        ProviderFactory.getInstance().cleanProvider.setIsSVip(b)
        VipStatusUtil.setVipStatus(b)
        ProviderFactory.getInstance().cleanProvider.setIsSVip(b)
    }

    /**
     * Sets only SVIP to b, and clears both the provider's VIP flag and VipStatusUtil's status to
     * null.
     */
    @JvmStatic
    fun setAllSVipState(b: Boolean?) {
        ProviderFactory.getInstance().cleanProvider.setIsVip(null)
        ProviderFactory.getInstance().cleanProvider.setIsSVip(b)
        VipStatusUtil.setVipStatus(null)
        ProviderFactory.getInstance().cleanProvider.setIsSVip(b)
    }

    /**
     * Sets the VIP flag and VipStatusUtil to b, and clears the provider's SVIP flag to null.
     */
    @JvmStatic
    fun setAllVipState(b: Boolean?) {
        ProviderFactory.getInstance().cleanProvider.setIsVip(b)
        ProviderFactory.getInstance().cleanProvider.setIsSVip(null)
        VipStatusUtil.setVipStatus(b)
        ProviderFactory.getInstance().cleanProvider.setIsSVip(null)
    }

    /**
     * Updates only VipStatusUtil, then returns the provider's own flag, which this method does not
     * set.
     */
    @JvmStatic
    fun setAndReturnIsVip(b: Boolean): Boolean{
        VipStatusUtil.setVipStatus(b)
        val isVip = ProviderFactory.getInstance().cleanProvider.isVip()!!
        return isVip
    }

    /**
     * Sets VipStatusUtil first and the provider second, then returns the provider's reading. The
     * !! throws if that reading is null.
     */
    @JvmStatic
    fun setIsVip(b: Boolean): Boolean{
        VipStatusUtil.setVipStatus(b)
        ProviderFactory.getInstance().cleanProvider.setIsVip(b)
        val isVip = ProviderFactory.getInstance().cleanProvider.isVip()!!
        return isVip
    }

    /**
     * Mutates the caller's builder before showing its full text. builder must not be null.
     */
    @JvmStatic
    fun setText(builder: StringBuilder?, str: String?, tvAppName: TextView){
        builder!!.append(str)
        tvAppName.setText(builder.toString())
    }

    @JvmStatic
    fun synchronizedMap(): MutableMap<*,*>{
        return androidx.appcompat.view.a_2.e()
    }

    /**
     * Same effect as setIsVip(Boolean), but writes the provider before VipStatusUtil.
     */
    @JvmStatic
    fun isVip(b:Boolean): Boolean{
        ProviderFactory.getInstance().cleanProvider.setIsVip(b)
        VipStatusUtil.setVipStatus(b)
        val isVip = ProviderFactory.getInstance().cleanProvider.isVip()!!
        return isVip
    }

    @JvmStatic
    fun appendStringV2(freeString: StringBuilder?, optString: String, s: String, serialNumber: String): String {
        val format = android.support.v4.media.session.d_2.e(freeString, optString, s, serialNumber)
        return format
    }

    /**
     * Example: ("a", 5, "b") gives "a5b".
     */
    @JvmStatic
    fun appendStringV5(string : String, millis : Long, str: String): StringBuilder {
        val result = StringBuilder()
        result.append(string).append(millis).append(str)
        return result
    }

    @JvmStatic
    fun appendString(string: String?, s: String?): String {
        val str = androidx.concurrent.futures.a_2.c(string, s)
        return str
    }

    @JvmStatic
    fun appendStringV2(langCode: String, apps: Long, str: String): StringBuilder {
        val format = x_2.e(langCode, apps, str)
        return format
    }

    @JvmStatic
    fun appendString(computedValue: String, logMsg: String, simpleName: String): String {
        val format = w_2.c(computedValue, logMsg, simpleName)
        return format
    }

    @JvmStatic
    fun appendStringV2(string: String, number: Int): String {
        return "$string$number"
    }

    @JvmStatic
    fun appendStringV2(string: String, string1: String, string2: String, langCode: String, sign: String): String {
        val result = "$string$string1$string2$langCode$sign"
        return result
    }

    @JvmStatic
    fun appendStringV2(string: String, languageCode3: String, newState: String): StringBuilder {
        val result = StringBuilder()
        result.append(string).append(languageCode3).append(newState)
        return result
    }

    @JvmStatic
    fun appendString(builder: StringBuilder?, getsign: Int, strLan: Char) : String{
        val format = w_2.d(builder, getsign, strLan)
        return format
    }

    @JvmStatic
    fun appendString(builder: StringBuilder?, visitTime: Long, pkg: String): String {
        val format = android.support.v4.media.session.d_2.d(builder, visitTime, pkg)
        return format
    }

    @JvmStatic
    fun appendString(builder: StringBuilder, appInstalledTime : String?, callMethodName : String?): String{
        val format = b.b(builder, appInstalledTime, callMethodName)
        return format
    }

    @JvmStatic
    fun appendString(bundleId: String): StringBuilder{
        val format = y_2.d(bundleId)
        return format
    }

    @JvmStatic
    fun appendString(builder: StringBuilder?, valueOf: String?, bpNotifyResidentStatus: String?, activationStatus: String?, bpResidentChannel: String?) {
        w_2.g(builder, valueOf, bpNotifyResidentStatus, activationStatus, bpResidentChannel)
    }

    /**
     * A null message is appended as the text "null".
     */
    @JvmStatic
    fun appendString(e: Throwable, builder: StringBuilder): String{
        builder.append(e.message)
        return builder.toString()
    }

    /**
     * Mutates dir, so a caller reusing the builder keeps the appended path.
     */
    @JvmStatic
    fun appendString(resolvedFile: File, dir: StringBuilder): String{
        dir.append(resolvedFile.absolutePath)
        return dir.toString()
    }

    /**
     * A null string or str appears as "null", so (null, 7, "x") gives "null7x".
     */
    @JvmStatic
    fun appendString(string: String?, pkg: Long, str: String?): String {
        val result = "$string$pkg$str"
        return result
    }

    @JvmStatic
    fun appendString(key : Char) : StringBuilder{
        val format = StringBuilder()
        format.append(key)
        return format
    }

    @JvmStatic
    fun appendString(string: String, callNum: Int, string1: String, imeiFrom: Int): String {
        val result = "$string$callNum$string1$imeiFrom"
        return result
    }

    /**
     * String?.plus turns a null str into "null", so (null, 12) gives "null12".
     */
    @JvmStatic
    fun appendString(str: String?, longVersionCode: Long): String {
        return str + longVersionCode
    }

    /**
     * A null string becomes "null" before the uri's text.
     */
    @JvmStatic
    fun appendString(string: String?, uri: Uri): String {
        return string + uri
    }

    @JvmStatic
    fun appendString(string: StringBuilder, string2: String, string1: Char, string3: Char): String {
        string.append(string2)
        string.append(string1)
        string.append(string3)
        return string.toString()
    }

    /**
     * Returns nothing. The result exists only in the mutated builder.
     */
    @JvmStatic
    fun appendString(string: StringBuilder, string1: String?, string2: Char, string3: String) {
        string.append(string1)
        string.append(string2)
        string.append(string3)
    }

    /**
     * Example: ("n=", 3, ";") gives "n=3;".
     */
    @JvmStatic
    fun appendString(string : String, frequency : Int, string2 : String) : StringBuilder{
        val result = StringBuilder()
        result.append(string).append(frequency).append(string2)
        return result
    }

    /**
     * Example: ("a", 1, "b", 2, "c") gives "a1b2c".
     */
    @JvmStatic
    fun appendString(string : String, frequency : Int, string2 : String, frequency2 : Int, string3: String, ) : StringBuilder{
        return StringBuilder().apply{
            append(string).append(frequency).append(string2).append(frequency2).append(string3)
        }
    }

    @JvmStatic
    fun appendString(langCode: String, languageCode1: String, str1: String?, languageCode3: String, newState: String): StringBuilder {
        val result = StringBuilder()
        result.append(langCode).append(languageCode1).append(str1).append(languageCode3).append(newState)
        return result
    }

    @JvmStatic
    fun appendString(builder : StringBuilder, str:String, refreshTime : String, pkg : String){
        builder.append(str)
        builder.append(refreshTime)
        builder.append(pkg)
    }

    /**
     * Appends to the caller's builder, then logs the whole builder through LoggerUtils.d. str must
     * not be null.
     */
    @JvmStatic
    fun appendString(str: StringBuilder?,refreshTime: String?) {
        str!!.apply {
            append(refreshTime)
        }
        LoggerUtils.d(str.toString())
    }

    /**
     * Used by getFormatFileSizeString to build its format pattern. For example, ("v", 3, "x")
     * gives "v3x", and a null mark shows as "null".
     */
    @JvmStatic
    fun appendStringV3(mark: String?, versionCode: Int, markPattern: String?) : String{
        val str = "$mark$versionCode$markPattern"
        return str
    }

    /**
     * Subtracts the value SPHelper.getLong returns for the key, with min passed as its second
     * argument, from d. For example, d = 10,000 and a stored 4,000 give 6,000.
     */
    @JvmStatic
    fun differentLongFromSp(spKeyLastCheckLoginTime: String, min: Long, d: Long): Long {
        return d - SPHelper.getInstance().getLong(spKeyLastCheckLoginTime, min)
    }

    /**
     * Null and empty both count as empty.
     */
    @JvmStatic
    fun isCollectionEmpty(collection: Collection<*>?): Boolean{
        return collection == null || collection.isEmpty()
    }

    @JvmStatic
    fun setLongToSp(mSOrM : Long, sp : SPHelper, spKey : String){
        // Integer division truncates: a divisor of 1 stores milliseconds and 1,000 stores whole
        // seconds. A divisor of 0 throws ArithmeticException.
        sp.setLong(spKey, System.currentTimeMillis() / mSOrM)
    }

    /**
     * Each call returns a new wrapper around a new empty list, so callers do not share it.
     */
    @JvmStatic
    fun synchronizedList(): MutableList<Any> {
        val synchronizedCollection = Collections.synchronizedList(mutableListOf<Any>())
        return synchronizedCollection
    }
}
