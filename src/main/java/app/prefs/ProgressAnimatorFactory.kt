package app.prefs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.widget.ProgressBar

/**
 * Builds the splash progress animation: the bar runs from the given progress to its max over the
 * duration. At the end an enabled listener is started (it goes on waiting), any other is stopped.
 */
object ProgressAnimatorFactory {
    @JvmStatic
    fun create(
        progressBar: ProgressBar?, from: Int, duration: Long, activity: Activity, listener: ServiceListener
    ): ValueAnimator {
        val animator = ValueAnimator.ofInt(from, progressBar?.max ?: 100)
        animator.duration = duration
        animator.addUpdateListener { progressBar?.progress = it.animatedValue as Int }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (activity.isFinishing) return
                if (listener.isEnabled) listener.onStart() else listener.onStop()
            }
        })
        return animator
    }
}
