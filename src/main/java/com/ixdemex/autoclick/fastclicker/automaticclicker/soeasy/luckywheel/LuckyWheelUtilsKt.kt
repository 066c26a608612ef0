/*
 * Holds the lucky wheel screen's helpers for pixel conversion, number text, screen width and
 * random picks. The click helpers store a 500 ms gap in the view's delay tag and attach
 * ClickDebounceListener, which reads that tag on every click.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.utils.OutlineUtil

fun formatTwoDigits(number: Int): String {
    return if (number < 10) {
        OutlineUtil.appendStringV2("0", number)
    } else {
        number.toString()
    }
}

fun dpToPx(context: Context, dp: Float): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
    // 2.625 gives 26.25 + 0.5, which becomes 26.
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

fun dpToPxIfPositive(context: Context, dp: Float): Int {
    // Zero or negative dp give 0 instead of a converted value.
    return if (dp <= 0.0f) {
        0
    } else {
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}

fun getScreenWidth(): Int {
    // Returns -1 when the window service cannot be obtained.
    val windowManager = AutoClickerApplication.getInstance()
        .getSystemService("window") as WindowManager? ?: return -1
    val point = Point()
    // getRealSize includes system bars, so this is the full physical width.
    windowManager.defaultDisplay.getRealSize(point)
    return point.x
}

fun View.setClickWithTrigger(block: (View) -> Unit) {
    // Must be a Long, because ClickDebounceListener casts the tag to Long.
    this.setTag(R.id.triggerDelayKey, 500L)
    this.setOnClickListener(ClickDebounceListener(this, block))
}

/** One element of the array, drawn with the given random source. */
fun <T> Array<T>.pickRandom(random: kotlin.random.Random): T {
    return this[random.nextInt(size)]
}

/** The same 500 ms click debounce for a view passed in, handing the block that view. */
@Suppress("UNCHECKED_CAST")
@JvmName("setClickWithTriggerOn")
fun <T : View> setClickWithTrigger(view: T, block: (T) -> Unit) {
    // The cast holds because the listener passes back this same view.
    view.setClickWithTrigger { block(it as T) }
}
