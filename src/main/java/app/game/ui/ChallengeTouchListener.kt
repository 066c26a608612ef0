package app.game.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity

/**
 * The "Go" button of the tap challenge: a tap starts a new challenge unless one is running.
 */
class ChallengeTouchListener(val activity: GamesActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && !activity.isChallengeRunning) {
            startChallenge(activity)
        }
        return true
    }

    companion object {
        /** Resets the screen, then counts 3-2-1 (StartCountdownTimer), which starts the 10 s run. */
        fun startChallenge(activity: GamesActivity) {
            activity.resetChallenge()
            activity.isChallengeRunning = true
            activity.updateStartButton(true)
            activity.binding.tvFirstCountdown.visibility = View.VISIBLE
            activity.countDownTimer = StartCountdownTimer(activity).start()
        }
    }
}
