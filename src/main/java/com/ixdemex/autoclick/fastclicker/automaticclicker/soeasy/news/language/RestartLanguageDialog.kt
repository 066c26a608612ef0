/*
 * Asks the user to confirm a restart after a language change. On confirm, it logs analytics,
 * applies languageCode through LocaleLangUtil, and dismisses both the language popup and itself.
 * It then stores the code under two preference keys and records the host activity's task id in
 * LanguageSelectionState. Cancel and a tap on the wrapper only run cancelCallback. Repeat taps
 * that CommonUtil.isFastDoubleClick flags are ignored. languageCode, hostActivity and
 * languagePopup are read only when confirm is pressed.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.preference.PreferenceManager

import com.adsdk.core.ast.analytic.AstReportEventUtil
import com.adsdk.core.ast.analytic.LogEventUtil
import com.obdezo.ui.TipDialog
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.utils.CommonUtil
import com.alvetor.utils.localepick.LocaleLangUtil
import app.dialogs.PrefsManager

class RestartLanguageDialog : TipDialog() {
    var cancelCallback: (() -> Unit)? = null

    var languageCode: String? = null
    var hostActivity: Activity? = null

    var languagePopup: LanguagePopup? = null
    override fun getLayoutId(): Int = R.layout.dialog_restart

    override fun onDialogReady() {
    }

    override fun onViewCreated(view: View) {
    }

    private var viewCache: MutableMap<Int, View?>? = null

    /**
     * The cache is created on first use. A found view is cached by id and returned directly on
     * later calls. A null result is also stored, but it is searched again on every call. When the
     * fragment has no view yet, the method returns null and caches nothing.
     */
    fun findCachedView(viewId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        val cachedView = this.viewCache!![viewId]
        return if (cachedView != null) cachedView else {
            val currentView = this.getView() ?: return null
            val view = currentView.findViewById<View?>(viewId)
            this.viewCache!![viewId] = view
            view
        }
    }

    override fun bindListeners() {
        val cancelButton = findCachedView(R.id.btnRestartCancel) as TextView?
        cancelButton?.setOnClickListener(this.CancelClickListener())
        val confirmButton = findCachedView(R.id.btnRestartConfirm) as TextView?
        confirmButton?.setOnClickListener(this.ConfirmRestartListener())
        (this.findCachedView(R.id.vgWrapper) as RelativeLayout?)?.setOnClickListener(this.WrapperClickListener())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache after the view is destroyed keeps later lookups from returning views
        // from the old hierarchy.
        viewCache?.clear()
    }

    inner class CancelClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!CommonUtil.isFastDoubleClick()) {
                cancelCallback?.invoke()
            }
        }
    }

    inner class ConfirmRestartListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!CommonUtil.isFastDoubleClick()) {
                LogEventUtil.logEventToAllAnalytics("Sidebar_Language_DialogButtonRestart_Click")
                AstReportEventUtil.reportBehaviorContent()
                val context = this@RestartLanguageDialog.context
                // The language is applied before the dismisses and the preference writes; each
                // apply() writes its key asynchronously.
                LocaleLangUtil
                    .setCurrentLanguage(context, languageCode)
                languagePopup?.dismiss()
                dismiss()
                PrefsManager.getInstance2().preferences.edit()
                    .putString("current_language", languageCode).apply()
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("new_shared_prefs_language", languageCode).apply()

                // hostActivity!! throws when no host activity was set; the empty catch absorbs
                // that, so the dialog is already closed but no task id is recorded.
                try {
                    LanguageSelectionState.instance.selection = hostActivity!!.taskId
                } catch (ex: Exception) {
                }
            }
        }
    }

    inner class WrapperClickListener() : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!CommonUtil.isFastDoubleClick()) {
                cancelCallback?.invoke()
            }
        }
    }

    /**
     * Returning false leaves every key event, Back included, to the dialog's default handling.
     */
    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        return false
    }
}
