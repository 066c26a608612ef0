/*
 * Runs as a suspend block in a coroutine and, every 2.5 seconds, moves the activity's scrolling
 * hint view to its next text. Each step sets the text and a random 50-pixel icon on the view that
 * is about to appear, then calls showNext.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollingTextTicker(private val activity: LuckyDrawActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = startTicker()

    suspend fun startTicker() {
        while (true) {
            val hintsView = activity.viewBinding.scrollingTextView
            // The index wraps to 0 after the last entry; an empty contentList throws an
            // ArithmeticException here.
            hintsView.index = (hintsView.index + 1) % hintsView.contentList.size
            val iconDrawable = hintsView.resources.getDrawable(hintsView.iconResIds.random(), null).apply { setBounds(0, 0, 50, 50) }
            (hintsView.nextView as TextView).apply {
                setCompoundDrawables(null, null, iconDrawable, null)
                compoundDrawablePadding = 16
                text = hintsView.contentList[hintsView.index]
            }

            hintsView.showNext()

            // The loop never exits by itself; it stops only when the coroutine is cancelled at
            // this suspension point.
            delay(2500)
        }
    }
}
