package effects

import android.animation.ValueAnimator
import android.view.View
import java.util.Random

/**
 * Shakes a view while the animation runs and puts it back at the end.
 */
class ViewUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    private val random = Random()

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedFraction
        if (progress >= 1f) {
            view.translationX = 0f
            view.translationY = 0f
            return
        }
        val amplitude = view.width * 0.05f
        view.translationX = (random.nextFloat() - 0.5f) * amplitude
        view.translationY = (random.nextFloat() - 0.5f) * amplitude
    }
}
