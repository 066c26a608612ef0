/*
 * Base for guide overlays whose height depends on mode: mode 0 uses the subclass's
 * getLayoutHeight, and any other mode uses the full screen height. Closing through back press or
 * removeOverlay marks the view closed and stops any dismiss animation. playDismissAnimation
 * shrinks, fades and slides the vgShow container over one second. When that animation finishes and
 * the view is still open, the overlay removes itself and asks GuideManager to show the guide for
 * getGuideFloatViewMode.
 */
package app.guide2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import app.guide.DeviceUtils2
import app.guide.GuideManager

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.BaseApp

abstract class BaseGuideView(context: Context?, var mode: Int) : FloatingOverlay(context) {

    /**
     * Kept so removeOverlay can detach and cancel the dismiss animation that is running.
     */
    var dismissAniSet: AnimatorSet? = null
    /**
     * Set on removal. The end listener checks it, so a view that was already closed is not removed
     * twice and does not trigger another guide.
     */
    var closed: Boolean = false
    var viewCache: HashMap<Int, View?>? = null

    init {
        val layoutParams = layoutParams
        if (layoutParams != null) layoutParams.flags = 8
        if (layoutParams != null) layoutParams.gravity = 80
        // Mode 0 takes the subclass's height, and every other mode value fills the screen height.
        if (mode == 0) {
            if (layoutParams != null) layoutParams.height = getLayoutHeight()
        } else if (layoutParams != null) {
            layoutParams.height = DeviceUtils2.getScreenHeight(getContext())
        }
    }

    final override fun onBackPressed() {
        this.removeOverlay()
    }

    final override fun removeOverlay() {
        super.removeOverlay()
        this.closed = true
        val animatorSet = dismissAniSet
        if (animatorSet != null) {
            try {
                // Listeners are removed before cancel because cancelling an Animator also calls
                // onAnimationEnd, which would otherwise show the next guide.
                animatorSet.removeAllListeners()
                animatorSet.cancel()
            } catch (e: Throwable) {
                // Failures while releasing the animation are ignored.
            }
        }
    }

    /**
     * Mode passed to GuideManager.showGuide once the dismiss animation ends.
     */
    open fun getGuideFloatViewMode(): Int {
        return 0
    }

    abstract fun getLayoutHeight(): Int

    override fun getLayoutResourceId(): Int {
        return 0
    }

    // Only the vgShow container is cached here, whatever id is passed.
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![R.id.vgShow]
        if (view != null) return view
        view = this.findViewById<View>(R.id.vgShow)
        viewCache!![R.id.vgShow] = view
        return view
    }

    /**
     * Example: on a 1080 by 2340 screen the container moves 540 px right and 1170 px up, scales
     * from 1 to 0.2, and fades to transparent.
     */
    fun playDismissAnimation() {
        super.showOverlay()
        // If the layout has no vgShow, nothing animates and no follow-up guide is shown.
        if (this.findCachedView(R.id.vgShow) as LinearLayout? != null) {
            val translationYAnim: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    this.findCachedView(R.id.vgShow) as LinearLayout?,
                    "translationY",
                    0.0f,
                    -(DeviceUtils2.getScreenHeight(getContext()).toFloat() / 2.0f)
                )
            val translationXAnim: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    this.findCachedView(R.id.vgShow) as LinearLayout?,
                    "translationX",
                    0.0f,
                    DeviceUtils2.getScreenWidth(getContext()).toFloat() / 2.0f
                )
            val scaleXAnim: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    this.findCachedView(R.id.vgShow) as LinearLayout?,
                    "scaleX",
                    1.0f,
                    0.2f
                )
            val scaleYAnim: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    this.findCachedView(R.id.vgShow) as LinearLayout?,
                    "scaleY",
                    1.0f,
                    0.2f
                )
            val alphaAnim: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    this.findCachedView(R.id.vgShow) as LinearLayout?,
                    "alpha",
                    1.0f,
                    0.0f
                )
            // Each call replaces the field with a new set, so removeOverlay can cancel only the
            // latest one.
            dismissAniSet = AnimatorSet()
            dismissAniSet!!.playTogether(translationYAnim, translationXAnim, alphaAnim, scaleXAnim, scaleYAnim)
            dismissAniSet!!.setDuration(1000L)
            dismissAniSet!!.addListener(DismissAnimatorListener())
            dismissAniSet!!.start()
        }
    }

    inner class DismissAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Skipped when the overlay was closed during the animation, so no new guide appears
            // after a manual close.
            if (!closed) {
                removeOverlay()
                val baseApp = BaseApp.getInstance()
                GuideManager.showGuide(baseApp.baseApplication, getGuideFloatViewMode())
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
