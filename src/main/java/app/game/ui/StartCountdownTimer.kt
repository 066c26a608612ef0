/*
 * Counts down in whole seconds over 4000 ms before the challenge. At zero it hides the label,
 * enables the buttons and starts a FailCountdownTimer.
 */
package app.game.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity

class StartCountdownTimer(
    val activity: GamesActivity
) : CountDownTimer(4000, 1000) {
    
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        val secondsRemaining = millisUntilFinished / 1000
        activity.binding.tvFirstCountdown.setText(secondsRemaining.toString())
        
        if (secondsRemaining <= 0) {
            activity.binding.tvFirstCountdown.setVisibility(View.GONE)
            activity.setButtonsEnabled(true)
            // One second is added, so a 10000 ms challenge gets an 11000 ms timer, whose final
            // second is spent on the fail check.
            activity.countDownTimer = FailCountdownTimer(activity, activity.challengeDuration + 1000).apply { 
                start() 
            }
        }
    }
    
    override fun onFinish() {
        // The zero tick runs only if no earlier tick did, which keeps a second fail timer from
        // starting.
        if (activity.binding.tvFirstCountdown.visibility != View.GONE) onTick(0)
    }
}
