/*
 * Update prompt built from a VersionModel. It shows the version, rate and changelog, hides the
 * close icon and blocks cancel for forced updates, and routes tvNextTime, ivClose and tvUpdate
 * through UpdateClickListener with codes 0, 1 and 2. versionInfo must be set before h runs, since
 * h fills the views from it. Showing the dialog logs the popup with its forceType, and each click
 * logs its own events before acting.
 */
package app.update

import android.content.DialogInterface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.adsdk.core.ast.analytic.LogEventUtil
import com.obdezo.ui.BaseActivity
import com.obdezo.ui.TipDialog
import com.belsanix.data.VersionModel
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.utils.CommonUtil
import com.belreza.core2.base.utils.OutlineUtil
import com.belreza.core2.base.utils.SPHelper
import app.dialogs.AnalyticsManager
import kotlinx.android.synthetic.main.dialog_update.*

class UpdateDialog(val activity: BaseActivity) : TipDialog() {
    var versionInfo: VersionModel? = null
    var callback: UpdateCallback? = null
    override fun g() {
        // The synthetic view references are nullable, so each binding is skipped when its view is
        // missing from the layout.
        tvNextTime?.setOnClickListener(
            UpdateClickListener(
                0,
                this
            )
        )
        ivClose?.setOnClickListener(
            UpdateClickListener(
                1,
                this
            )
        )
        tvUpdate?.setOnClickListener(
            UpdateClickListener(
                2,
                this
            )
        )
    }

    override fun h() {
        // When versionInfo is null none of this runs, and the layout's own text stays.
        versionInfo?.apply {
            tv_vn?.apply {
                OutlineUtil.setText(OutlineUtil.appendString('v'), version, this)
            }
            tv_sub_tip?.apply {
                text = this@UpdateDialog.context?.getString(R.string.Update_Tip_1, updateRate)
            }
            // The changelog uses "||" as a line break, so "Faster clicks||Bug fixes" shows as two
            // lines.
            tvUpdateContent?.text = comment.replace("||","\n")
            tvUpdateContent?.movementMethod = ScrollingMovementMethod.getInstance()
            // The next-time button is always hidden here, whatever the version data.
            tvNextTime?.visibility = View.GONE
            ivClose?.visibility =
                if (forceUpdate) View.GONE else View.VISIBLE

            // For a forced update the close icon is hidden and cancel is blocked, and none of the
            // shown buttons dismisses the dialog.
            isCancelable = !forceUpdate
            tv_tip?.run {
                try {
                    // The gradient span needs tv_tip's measured width and line height, so measure
                    // runs before the span is built, and the span covers the whole string from 0
                    // to length. Any exception, including a null context, is swallowed and the
                    // plain text from setText stays.
                    setText(R.string.UpdateDialogContent)
                    //获取文字宽度和高度，必须手动调用才会有，否则值为0
                    measure(0, 0)
                    val colorSpan = SpannableString(this@UpdateDialog.context!!.getString(R.string.UpdateDialogContent)).apply {
                        setSpan(GradientTextSpan(this@UpdateDialog.context!!.getColor(R.color.color_01A8A8), this@run.lineHeight,this@run.measuredWidth), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    //通过SpannableStringBuilder设置tv
                    val ssb = SpannableStringBuilder()
                    ssb.append(colorSpan)
                    this@run.text = ssb
                } catch (e:Exception){
                }
            }
        }
    }

    override fun k(view: View) {

    }

    override fun j(): Int {
        return R.layout.dialog_update
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Logged after super.show, for example "Style=1;Type=2" for forceType 2, or "Type=null"
        // when versionInfo is missing.
        val sb = StringBuilder()
        sb.append("Style=1").append(";")
            .append("Type=").append(versionInfo?.forceType)
        LogEventUtil.logBehaviorToIggFacebookFirebase("UpdatePopup_Show", sb.toString())
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    // disposeObject must be an UpdateDialog; the cast throws for any other type.
    inner class UpdateClickListener(private val disposeType: Int, private val disposeObject: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            if (disposeType == 0) {
                if (CommonUtil.isFastDoubleClick()) return
                val updateDialog = disposeObject as UpdateDialog? ?: return
                //点击下次提醒时触发该事件
                LogEventUtil.logEvent("Sidebar_About_UpdateDialogNextTime_Click")
                if (updateDialog.versionInfo == null) {
                        updateDialog.dismiss()
                        return
                    }

                LogEventUtil.logEvent("UpdatePopup_Next_Click")
                val versionInfo = updateDialog.versionInfo
                // forceType 2 skips this step. For other types the version is added to a fresh
                // HashSet copy of "ignore_version", and the copy is stored, so the set read back
                // is never changed in place.
                if (versionInfo!!.forceType != 2) {
                    val version = versionInfo.version
                    val ignoredSet = HashSet(SPHelper.getInstance().getStringSet("ignore_version"))
                    ignoredSet.add(version)
                    SPHelper.getInstance().putStringSet("ignore_version", ignoredSet)
                }
                val callback = updateDialog.callback
                updateDialog.dismiss()

            } else if (disposeType == 1) {
                if (CommonUtil.isFastDoubleClick()) return
                val versionDialog = disposeObject as UpdateDialog? ?: return
                LogEventUtil.logEvent("UpdatePopup_Close_Click")
                val callback = versionDialog.callback
                versionDialog.dismiss()

            } else if (disposeType == 2) {
                if (CommonUtil.isFastDoubleClick()) return
                val updateDialog = disposeObject as UpdateDialog? ?: return
                //点击更新按钮时触发该事件
                LogEventUtil.logEvent("Sidebar_About_UpdateDialogUpadateNow_Click")
                val sb = StringBuilder()
                sb.append("Style=1").append(";")
                    .append("Type=").append(updateDialog.versionInfo?.forceType)
                LogEventUtil.logBehaviorToIggFacebookFirebase("UpdatePopup_Update_Click", sb.toString())
                val callback = updateDialog.callback
                val versionInfo = updateDialog.versionInfo ?: return
                val url = versionInfo.downloadUrl
                // When updateMethod is 4 and the url is not empty, the url opens in a browser.
                // Every other case opens this app's store page through launchAppDetail. The dialog
                // is not dismissed on either branch.
                if (versionInfo.updateMethod == 4  && !TextUtils.isEmpty(url)) {
                    CommonUtil.openBrowser(activity, url)
                    if (url.startsWith("https://play.google.com/store/apps/details", ignoreCase = false)) {
                        val pkgName =
                            url.substring(url.lastIndexOf("id=") + 2 + 1)
                        // Saved under "B_pkg" only when it is not empty and differs from this
                        // app's own package.
                        if (!AnalyticsManager.isNullOrEmpty(pkgName) && pkgName != activity.packageName) {
                            SPHelper.getInstance().setString("B_pkg", pkgName)
                        }
                    }
                } else {
                    CommonUtil.launchAppDetail(activity, activity.packageName)
                }
            }
        }

    }

    // Marker interface with no members; UpdateCheckListener passes its UpdateListener in as this
    // type.
    interface UpdateCallback

}
