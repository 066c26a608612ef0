/*
 * Runs the challenge clock once a second: it writes the formatted time left to the time label, and
 * in the last second it disables the buttons and, if currentCount is still above zero, replaces
 * the time with the failure text.
 */
package app.game.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity

class FailCountdownTimer(
    val activity: GamesActivity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        if (!activity.isFinishing) {
            val timeFormatted = activity.dateFormat?.format(millisUntilFinished)
            activity.binding.tvTime.setText(timeFormatted)
        }
        
        if (millisUntilFinished < 1000) {
            activity.setButtonsEnabled(false)
            if (activity.currentCount > 0) {
                val failText = activity.resources.getString(R.string.text_challenge_fail)
                activity.binding.tvTime.setText(failText)
            }
        }
    }
    
    /**
     * Calls onTick with 0 so the last-second branch still runs when no tick below 1000 ms arrived.
     */
    override fun onFinish() {
        onTick(0)
    }
}
