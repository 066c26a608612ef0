package coroutine

import kotlinx.coroutines.CoroutineScope

/** The scope a countdown hands to its start callback; cancelling it ends that countdown. */
typealias CoroutineJob = CoroutineScope
