package coroutine

import kotlinx.coroutines.CoroutineScope

/** The scope a sale countdown hands to its start callback; cancelling it ends that countdown. */
typealias CountdownJob = CoroutineScope
