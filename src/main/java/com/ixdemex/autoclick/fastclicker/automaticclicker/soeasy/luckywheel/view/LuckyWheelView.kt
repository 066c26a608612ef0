/*
 * Draws a wheel of six equal colored pie slices centred in the view, each with an icon on the
 * slice's midline. Each slice's color, icon and angle are looked up by the same index i, and every
 * slice is offset by startAngle. Callers can set startAngle, stopIndex and spinning. A change to
 * startAngle shows on the next onDraw, which turns both the slices and their icons.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.dpToPx
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class LuckyWheelView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Its size sets the slice count, and sectorIcons is read with the same index, so both arrays
     * must stay the same length.
     */
    private val sectorColors = arrayOf("#FFB6C1", "#87CEEB", "#E6E6FA", "#FFFFE0", "#90EE90", "#ffe3e7")

    /**
     * Decoded and scaled once, when the view is built; the fourth icon is 32dp square and the
     * others are 28dp.
     */
    val sectorIcons = arrayOf(
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_lw_1), dpToPx(context, 28f), dpToPx(context, 28f), true),
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_lw_2), dpToPx(context, 28f), dpToPx(context, 28f), true),
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_lw_3), dpToPx(context, 28f), dpToPx(context, 28f), true),
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_lw_4), dpToPx(context, 32f), dpToPx(context, 32f), true),
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_lw_5), dpToPx(context, 28f), dpToPx(context, 28f), true),
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_lw_6), dpToPx(context, 28f), dpToPx(context, 28f), true),
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val wheelBounds = RectF()

    /**
     * Canvas arcs are measured clockwise from three o'clock, so slice 0 begins here and the rest
     * follow clockwise.
     */
    var startAngle = 270f // bắt đầu từ góc trên

    /** Index vùng mà con trỏ sẽ dừng (0..n-1) — trỏ phía trên */
    var stopIndex = -1
    var spinning = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Example: a 500x400 view gives radius 400/2*0.8 = 160, which leaves a margin on the
        // shorter side.
        val radius = min(width, height) / 2f * 0.8f

        val iconPaint = Paint().apply { isAntiAlias = true }
        val sectorAngle = 360f / sectorColors.size

        for (i in sectorColors.indices) {
            paint.color = Color.parseColor(sectorColors[i])
            wheelBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
            canvas.drawArc(wheelBounds, startAngle + i * sectorAngle, sectorAngle, true, paint)

            // The midline of slice i; with startAngle 270 and 60-degree slices, slice 0 spans 270
            // to 330 and its midline is 300.
            val angle = Math.toRadians((startAngle + i * sectorAngle + sectorAngle / 2).toDouble()).toFloat()

            val cos = cos(angle)
            val sin = sin(angle)
            // Icons sit two thirds of the way out along the midline.
            val iconRadius = radius / 1.5

            // The first translation moves the bitmap centre to the origin so that the rotation
            // turns it in place. The final translation moves that centre onto the midline point.
            val matrix = Matrix()
            matrix.postTranslate(-sectorIcons[i].width / 2f, -sectorIcons[i].height / 2f)
            // This is the midline angle plus 90, so each icon's top points outward; the top slice
            // (270) gets 360, so its icon stays upright.
            matrix.postRotate(startAngle + i * sectorAngle + sectorAngle / 2 - 90 + 180)
            matrix.postTranslate(
                (cx + iconRadius * cos - sectorIcons[i].width / 2 + sectorIcons[i].width / 2f).toFloat(),
                (cy + iconRadius * sin - sectorIcons[i].height / 2 + sectorIcons[i].height / 2f).toFloat()
            )

            canvas.drawBitmap(sectorIcons[i], matrix, iconPaint)
        }
    }

    fun setStopAtIndex(index: Int) {
        stopIndex = index
    }
}
