package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.iwgang.countdownview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Shows a time left as HH:mm:ss (with hundredths when showMillisecond is on), counted down by a
 * [CountdownViewTimer]; the end listener runs when it reaches zero.
 */
class CountdownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var countDownTimer: CountdownViewTimer? = null
    val countdownConfig = CountdownConfig()
    var endListener: (() -> Unit)? = null

    class CountdownConfig {
        var showMillisecond = false
    }

    fun setOnCountdownEndListener(listener: () -> Unit) {
        endListener = listener
    }

    fun updateShow(millis: Long) {
        val left = if (millis > 0) millis else 0L
        val seconds = left / 1000
        var shown = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        if (countdownConfig.showMillisecond) {
            shown += String.format(Locale.US, ".%02d", left % 1000 / 10)
        }
        text = shown
    }

    /**
     * Ticks every interval ms on the main thread (message 1) until stopTimeInFuture, an
     * elapsedRealtime value, is reached; stops at once when cancelled.
     */
    inner class CountdownViewTimer(val view: CountdownView, val millisInFuture: Long, val interval: Long) {
        var cancelled = false
        var stopTimeInFuture = 0L

        val handler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                synchronized(this@CountdownViewTimer) {
                    if (cancelled) return
                    val left = stopTimeInFuture - SystemClock.elapsedRealtime()
                    if (left <= 0) {
                        onFinish()
                    } else {
                        view.updateShow(left)
                        sendMessageDelayed(obtainMessage(1), minOf(interval, left))
                    }
                }
            }
        }

        fun onFinish() {
            view.updateShow(0)
            view.endListener?.invoke()
        }
    }
}
