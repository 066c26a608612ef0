/*
 * Shows a tip dialog whose title, content and button text come from a string field when
 * LanguageCheckUtils.isEmpty reports it non-empty, and from a resource id otherwise. Views are
 * fetched through findCachedView, whose map onDestroyView clears. Tapping the submit button
 * dismisses the dialog and may record a time and send a broadcast, while tapping the root layout
 * only dismisses it.
 */
package app.tipdialog

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.adsdk.core.ast.callback.AstAdUtil
import com.adsdk.core.ast.lang.LanguageCheckUtils
import com.obdezo.ui.TipDialog
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.SplashActivityHolder
import com.belreza.core2.base.BaseApp
import com.belreza.core2.base.utils.CommonUtil
import com.belreza.core2.base.utils.SPHelper

class CommonTipDialog : TipDialog(), View.OnClickListener {

    /**
     * Created lazily by findCachedView. Its entries point into the current view hierarchy, which
     * is why onDestroyView empties it.
     */
    var views: HashMap<Int, View?>? = null

    // 标题 String
    val titleText: String = ""

    // 标题 int
    var titleRes: Int = R.string.WiFiSafety_Tips

    // 内容文本
    var contentText: String = ""
    var contentTextRes: Int = 0

    // 确定按钮的文本
    val confirmText: String = ""

    // 确定按钮的 int
    val confirmRes: Int = R.string.SensitivePermissions_Know

    // 回调监听
    var listener: DismissListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_common_tip

    override fun onPrepare() {}

    override fun initViews() {
        (findCachedView(R.id.btn_submit) as TextView?)?.setOnClickListener(this)
        (findCachedView(R.id.rl_common_tip_dialog) as RelativeLayout?)?.setOnClickListener(this)
    }

    /**
     *填充显示的内容
     */
    override fun fillContent(contentView: View?) {
        if (!LanguageCheckUtils.isEmpty(titleText)) {
            (findCachedView(R.id.tv_title) as TextView?)?.text = titleText
        } else {
            (findCachedView(R.id.tv_title) as TextView?)?.setText(titleRes)
        }
        // Content differs from the title and button: with no content text and contentTextRes left
        // at 0, the TextView keeps whatever the layout gave it.
        if (!LanguageCheckUtils.isEmpty(contentText)) {
            (findCachedView(R.id.tv_content) as TextView?)?.text = contentText
        } else if (contentTextRes != 0) {
            (findCachedView(R.id.tv_content) as TextView?)?.setText(contentTextRes)
        }
        if (!LanguageCheckUtils.isEmpty(confirmText)) {
            (findCachedView(R.id.btn_confirm) as TextView?)?.text = confirmText
        } else {
            (findCachedView(R.id.btn_confirm) as TextView?)?.setText(confirmRes)
        }
    }

    /**
     * Find view by id from cache, or the inflated view.
     *
     * @param id The ID of the view to be found.
     * @return The view if found, null otherwise.
     */
    fun findCachedView(id: Int): View? {
        if (views == null) {
            views = HashMap()
        }
        // A stored null counts as a miss, so an id that is absent from the layout is searched
        // again on every call. When getView() is null, nothing is cached.
        var view: View? = views!![id]
        if (view != null) {
            return view
        }
        view = getView()
        if (view == null) return null
        view = view.findViewById(id)
        views!![id] = view
        return view
    }

    /**
     * Returning false leaves every key event, including back, to the dialog's default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // A click for which CommonUtil.isFastDoubleClick() returns true is ignored entirely,
        // including dismissal.
        if (CommonUtil.isFastDoubleClick()) return
        when (v?.id) {
            R.id.btn_submit -> {
                dismiss()
                listener?.let {
                    // The listener must be a SplashActivityHolder, or this cast throws
                    // ClassCastException. Its activity is used when non-null, and otherwise the
                    // base application is used as the context.
                    val tmpContext =
                        (listener as SplashActivityHolder).activity ?: BaseApp.getInstance()
                            .baseApplication
                    // The SPHelper time and the broadcast happen only when AstAdUtil.isVipMember()
                    // returns false.
                    if (!AstAdUtil.isVipMember()) {
                        SPHelper.getInstance()
                            .setLong("ad_switch_net_start_time", System.currentTimeMillis())
                        // Any Throwable from sendBroadcast is caught and printed so that it does
                        // not leave onClick. The SPHelper time has already been saved by this
                        // point.
                        try {
                            tmpContext.sendBroadcast(Intent("vip_and_ad_switch"))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            R.id.rl_common_tip_dialog -> dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views?.clear()
    }

    interface DismissListener
}
