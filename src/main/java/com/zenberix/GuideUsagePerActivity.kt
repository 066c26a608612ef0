/*
 * Shows a permission or auto-start guide screen. It picks one of four layouts from the
 * "KEY_GUIDE_MODE" intent extra and attaches the matching close or confirm listener. The screen
 * closes on any tap on the root layout, on onStop, on its own close controls, or after seven
 * seconds. getLayoutId stores the mode in guideMode, and initData branches on that field; until
 * getLayoutId runs, the field holds DEFAULT_MODE. setupWindow posts finishRunnable to the shared
 * handler, and finish removes it again and cancels animatorSet, so no timer outlives the screen.
 */
package com.zenberix

import android.animation.AnimatorSet
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView

import com.obdezo.ui.BaseActivity
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.BaseApp
import com.belreza.core2.base.utils.CommonUtil

import java.util.HashMap
import java.util.concurrent.TimeUnit

open class GuideUsagePerActivity : BaseActivity() {

    companion object {
        @JvmField
        val AUTO_FINISH_DELAY_MS: Long = TimeUnit.SECONDS.toMillis(7)
        const val DEFAULT_MODE: Int = 0
    }

    //类型
    var guideMode: Int = DEFAULT_MODE

    //视图缓存 (viewCache, inherited)

    override fun preCreate() {
        clearWindowBackground = false

        // Only applied on Android 8.0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentWindow()) {
                unlockScreenOrientation()
            }
        }
    }

    //没有找到现有视图时，缓存并返回内联查找结果
    override fun findViewCached(@IdRes id: Int): View? {

        if (viewCache == null) {
            // The cache is created lazily on first lookup. A stored null reads back the same as a
            // miss, so ids absent from the layout are looked up again on each call.
            viewCache = HashMap()
        }

        //直接从cache获取
        var view = viewCache?.get(id)
        if (view != null) {
            return view
        }
        view = findViewById<View>(id)

        viewCache?.put(id, view)
        return view
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        guideMode = intent.getIntExtra("KEY_GUIDE_MODE", DEFAULT_MODE)

        // Mode 6 uses the draw-over-apps layout, 2 the auto-start layout, 1 the background-popup
        // layout, and any other value, such as 3, falls back to view_permission_guide.
        return if (guideMode == 6) {
            R.layout.view_permission_guide_drawoverapp
        } else if (guideMode == 2) {
            R.layout.activity_other_auto_start_guide
        } else if (guideMode == 1) {
            R.layout.view_permission_guide_backpop
        } else {
            R.layout.view_permission_guide
        }
    }

    override fun initData() {
        showingBackPressAd = true
        (titleBar as View).visibility = View.GONE

        // Mode 6 reuses the generic tvTip, tvName and tvDesc views. Their non-null casts throw if
        // that layout lacks any of these ids, and tvDesc is blanked.
        if (guideMode == 6) {
            (findViewCached(R.id.tvTip) as TextView).setText(R.string.Selfstarting_PermissionSystem_Content1)

            (findViewCached(R.id.tvName) as TextView).setText(R.string.InformationProtection_PermissionName1)
            (findViewCached(R.id.tvDesc) as TextView).text = ""

             //点击右上角的关闭按钮
             (findViewCached(R.id.ivClosePermission) as AppCompatImageView?)?.setOnClickListener(
                PermissionCloseClickListener()
            )
        } else {
            if (guideMode == 2) {
                //其他应用或系统的自启动弹框
                (findViewCached(R.id.btn_got) as Button?)?.setOnClickListener(GotButtonClickListener())
            } else if (guideMode == 1) {
                //点击后台运行弹框
                (findViewById<View>(R.id.ivClosePermission) as? View)?.setOnClickListener(
                    DrawOverlayCloseClickListener()
                )
            } else {
                //普通弹窗
                 (findViewCached(R.id.ivClosePermission) as AppCompatImageView?)?.setOnClickListener(
                    DefaultCloseClickListener()
                )
            }
        }
    }

    val animatorSet: AnimatorSet = AnimatorSet()

    val finishRunnable: Runnable = FinishRunnable()

    override fun initViews() {
    }

    override fun finish() {
        // finish can be reached more than once, for example a close tap followed by onStop, so
        // each cleanup step here runs on every call.
        super.finish()
        // Removing the pending runnable keeps the seven-second timer from calling finish again
        // after the screen has already closed.
        BaseApp.getBaseHandler()?.removeCallbacks(finishRunnable)
        val animatorSet = animatorSet
        try {
            animatorSet.removeAllListeners()
            animatorSet.cancel()
        } catch (ignored: Throwable) {
            // ignored
        }

        // No enter animation is set (0), and anim_no is used for the exit.
        overridePendingTransition(0, R.anim.anim_no)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground closes the guide, so it is not shown again when the user returns.
        finish()
    }

    override fun setupWindow() {
        //7s自动关闭
        BaseApp.postDelayRunnable(finishRunnable, AUTO_FINISH_DELAY_MS)
    }

    override fun initListeners() {
        // Any tap on the root layout closes the screen at once, with no double-click check.
        rootLayout.setOnClickListener(DismissClickListener())
    }

    inner class FinishRunnable : Runnable {
        override fun run() {
            finish()
        }
    }

    inner class DismissClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            finish()
        }
    }

    inner class PermissionCloseClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // isFastDoubleClick drops rapid repeat taps. The got-button and root-tap listeners
            // skip this check.
            if (CommonUtil.isFastDoubleClick()) {
                return
            }
            finish()
        }
    }

    inner class GotButtonClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            finish()
        }
    }

    inner class DrawOverlayCloseClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (CommonUtil.isFastDoubleClick()) {
                return
            }
            finish()
        }
    }

    inner class DefaultCloseClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (CommonUtil.isFastDoubleClick()) {
                return
            }
            finish()
        }
    }

}
