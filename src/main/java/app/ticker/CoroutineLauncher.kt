package app.ticker

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a countdown that ticks once per second in this activity's lifecycle
 * scope on the main dispatcher; it is cancelled together with that scope.
 */
fun FragmentActivity.launch(
    count: Int,
    start: CoroutineScope.() -> Unit,
    end: () -> Unit,
    next: (Int) -> Unit
): Job {
    val lifecycle = lifecycleScope

    // Dispatchers.Main runs all callbacks on the UI thread. Cancelling the returned Job, or ending
    // the lifecycle scope, stops the countdown.
    return lifecycle.launch(Dispatchers.Main) {
        TickerCollector(count, start, end, next).collectTicks(this)
    }
}
