package effects

import android.app.Activity
import android.graphics.Canvas
import android.view.View

/**
 * Full-window layer that draws the running particle explosions.
 */
class TapEffectView(activity: Activity) : View(activity) {
    /** How far (x, y) particles may fly past the exploding view's bounds. */
    val offsets: IntArray
    val animators = ArrayList<BitmapEffectAnimator>()

    init {
        val spread = (32 * resources.displayMetrics.density).toInt()
        offsets = intArrayOf(spread, spread)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (animator in animators) {
            animator.draw(canvas)
        }
    }
}
