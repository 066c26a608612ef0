package app.ticker

import androidx.fragment.app.FragmentActivity
import coroutine.CountdownJob
import coroutine.CountdownTask

/**
 * Sale countdowns: [launch] counts [count] seconds down in the activity's lifecycle scope and
 * reports each second to the listener.
 */
object CoroutineLauncher {

    interface CountdownListener {
        fun onStart()

        fun onFinish()

        fun onCountdown(i: Int)
    }

    /**
     * [onStart] receives the countdown's scope before the first tick, [onEnd] runs when it ends or
     * is cancelled, and [action] gets every second left, from [count] down to 0.
     */
    fun launch(
        activity: FragmentActivity,
        count: Int,
        onStart: (CountdownJob) -> Unit,
        onEnd: () -> Unit,
        action: CountdownListener
    ): CountdownTask {
        return activity.launch(
            count,
            {
                onStart(this)
                action.onStart()
            },
            {
                onEnd()
                action.onFinish()
            },
            { action.onCountdown(it) }
        )
    }
}
