/*
 * Runs a click block only when enough time has passed since the previous click, keeping the last
 * click time and the minimum gap as tags on the view; with no gap tag the minimum is -1, so every
 * click passes.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel

import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R

class ClickDebounceListener(private val view: View, private val block: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()

        val lastClickTime: Long = if (view.getTag(R.id.triggerLastTimeKey) != null) {
            view.getTag(R.id.triggerLastTimeKey) as Long
        } else {
            0L
        }

        val delay = currentTime - lastClickTime

        val triggerDelay: Long = if (view.getTag(R.id.triggerDelayKey) != null) {
            view.getTag(R.id.triggerDelayKey) as Long
        } else {
            -1L
        }

        val shouldTrigger = (delay >= triggerDelay)
        // The time is saved even for suppressed clicks, so tapping steadily faster than the gap
        // keeps blocking.
        view.setTag(R.id.triggerLastTimeKey, currentTime)
        if (shouldTrigger) {
            block(view)
        }
    }
}
