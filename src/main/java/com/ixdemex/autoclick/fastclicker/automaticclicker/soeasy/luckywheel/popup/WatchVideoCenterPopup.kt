/*
 * Shows a watch-video offer with a cooldown. On creation it reads LuckyStore.getRemainingTime. A
 * nonzero value shows a CountdownView, restarts its timer from that value, and disables the watch
 * button until the countdown end listener enables it. Zero hides the countdown and enables the
 * button at once. Pressing the watch button opens ConfirmWatchVideoCenterPopup, whose confirm adds
 * each amount from LuckyStore.getRewardNumber to its stored counter, and the close link only
 * dismisses.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.popup

import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.popup.PopupFlags
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.dpToPx
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.getScreenWidth
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.iwgang.countdownview.CountdownView
import com.belreza.core2.base.utils.SPHelper
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import store.LuckyStore

class WatchVideoCenterPopup protected constructor() : CenterPopupView(null) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_watch_video_center_popup
    }

    override fun getMaxWidth(): Int {
        return getScreenWidth() - dpToPx(context, 50f)
    }

    var listener: Function0<Unit>? = null

    override fun onCreate() {
        val ctdTime = findViewById<CountdownView>(R.id.ctdTime)
        LuckyStore.getInstance()
        // defaultValue is 0, which stands for no cooldown.
        if (LuckyStore.getRemainingTime() != defaultValue.toLong()) {
            ctdTime.visibility = View.VISIBLE

            val remainingTime = LuckyStore.getRemainingTime()
            // restart the countdown timer from the remaining time
            if (remainingTime > 0L) {
                // Any earlier timer is marked cancelled and its pending what-1 tick messages are
                // removed under its lock, so it stops updating this view.
                val oldTimer = ctdTime.countDownTimer
                if (oldTimer != null) {
                    synchronized(oldTimer) {
                        oldTimer.cancelled = true
                        oldTimer.handler.removeMessages(1)
                    }
                    ctdTime.countDownTimer = null
                }
                val interval: Long
                // Millisecond display ticks every 10 ms and paints the start value right away.
                // Otherwise ticks come once a second.
                if (ctdTime.countdownConfig.showMillisecond) {
                    ctdTime.updateShow(remainingTime)
                    interval = 10L
                } else {
                    interval = 1000L
                }
                // The new timer is started by hand. stopTimeInFuture comes from elapsedRealtime,
                // which wall-clock changes do not affect, and one what-1 message begins the tick
                // loop. For example, 90000 ms remaining with seconds display gives a stop time 90
                // s ahead and a tick every 1000 ms.
                val timer = ctdTime.CountdownViewTimer(ctdTime, remainingTime, interval)
                ctdTime.countDownTimer = timer
                synchronized(timer) {
                    val millisInFuture = timer.millisInFuture
                    timer.cancelled = false
                    if (millisInFuture <= 0L) {
                        timer.onFinish()
                    } else {
                        timer.stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture
                        timer.handler.sendMessage(timer.handler.obtainMessage(1))
                    }
                }
            }
            // Shows the remaining time immediately instead of waiting for the first tick.
            ctdTime.updateShow(LuckyStore.getRemainingTime())
            findViewById<View>(R.id.tvWatchVideo).isEnabled = false
            // Re-enables the watch button when the countdown ends. It stays disabled until then.
            ctdTime.setOnCountdownEndListener {
                findViewById<View>(R.id.tvWatchVideo).isEnabled = true
            }
        } else {
            ctdTime.visibility = View.GONE
            findViewById<View>(R.id.tvWatchVideo).isEnabled = true
        }

        findViewById<View>(R.id.tvWatchVideo).setOnClickListener {
            val popupFlags = PopupFlags().apply {
                dismissEnabled = false
                touchOutsideEnabled = false
                statusCode = Color.parseColor("#CC000000")
            }
            val popupView: BasePopupView = ConfirmWatchVideoCenterPopup(
                context,
                context.getString(R.string.text_confirm_watch_tiktok)
            ) {
                // Adds each reward amount to its counter through SPHelper. Keys other than the
                // three listed are ignored.
                LuckyStore.getRewardNumber()
                    .forEach { (key, value) ->
                        when (key) {
                            "auto_click" -> {
                                SPHelper.getInstance()
                                    .setInt(
                                        LuckyStore.keyCoinNumber,
                                        LuckyStore.getCoinNumber() + value
                                    )
                            }
                            "free_skip" -> {
                                SPHelper.getInstance()
                                    .setInt(
                                        LuckyStore.keyFreeSkipNumber,
                                        LuckyStore.getFreeSkipNumber() + value
                                    )
                            }
                            "auto_guest" -> {
                                SPHelper.getInstance()
                                    .setInt(LuckyStore.keySpinSkipNumber,
                                        LuckyStore.getSpinSkipNumber() + value)
                            }
                        }
                    }
            }
            popupView.popupInfo = popupFlags
            popupView.show()
        }

        findViewById<TextView>(R.id.tvClose).apply {
            // The OR keeps the existing paint flags while adding underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
