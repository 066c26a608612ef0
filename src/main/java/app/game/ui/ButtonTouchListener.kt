package app.game.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity

/**
 * The start / stop button of the tap challenge: dims while pressed; a tap starts the challenge
 * (after the 3-2-1 countdown) or, while it runs, stops it and resets the screen.
 */
class ButtonTouchListener(val activity: GamesActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.6f
            MotionEvent.ACTION_CANCEL -> view.alpha = 1f
            MotionEvent.ACTION_UP -> {
                view.alpha = 1f
                if (activity.isChallengeRunning) {
                    activity.isChallengeRunning = false
                    activity.updateStartButton(false)
                    activity.resetChallenge()
                } else {
                    ChallengeTouchListener.startChallenge(activity)
                }
            }
        }
        return true
    }
}
