package effects

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.animation.AccelerateInterpolator
import java.util.Random

/**
 * Breaks a bitmap into coloured particles that fly apart inside bounds and fade out.
 */
class BitmapEffectAnimator(
    private val view: TapEffectView,
    bitmap: Bitmap?,
    bounds: Rect
) : ValueAnimator() {
    private class Particle(val endX: Float, val endY: Float, val color: Int)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val particles = ArrayList<Particle>()
    private val startX = bounds.exactCenterX()
    private val startY = bounds.exactCenterY()
    private val radius: Float

    init {
        setFloatValues(0f, 1f)
        interpolator = AccelerateInterpolator(0.6f)
        val random = Random()
        val grid = 15
        radius = Math.max(2f, Math.min(bounds.width(), bounds.height()) / (grid * 2f))
        for (row in 0 until grid) {
            for (column in 0 until grid) {
                var color = 0xFFFFFFFF.toInt()
                if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                    val x = ((column + 0.5f) * bitmap.width / grid).toInt().coerceIn(0, bitmap.width - 1)
                    val y = ((row + 0.5f) * bitmap.height / grid).toInt().coerceIn(0, bitmap.height - 1)
                    color = bitmap.getPixel(x, y)
                }
                if (color ushr 24 == 0) continue
                particles.add(
                    Particle(
                        bounds.left + random.nextFloat() * bounds.width(),
                        bounds.top + random.nextFloat() * bounds.height(),
                        color
                    )
                )
            }
        }
        addUpdateListener { view.invalidate() }
    }

    fun draw(canvas: Canvas) {
        val progress = animatedValue as? Float ?: 0f
        for (particle in particles) {
            paint.color = particle.color
            paint.alpha = ((1f - progress) * 255).toInt()
            val x = startX + (particle.endX - startX) * progress
            val y = startY + (particle.endY - startY) * progress
            canvas.drawCircle(x, y, radius * (1f - progress * 0.5f), paint)
        }
    }
}
