package effects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Drops a finished explosion from its view.
 */
class EffectAnimatorListener(private val view: TapEffectView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.animators.remove(animation)
        view.invalidate()
    }
}
