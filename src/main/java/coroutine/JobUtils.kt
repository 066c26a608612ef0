package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

object JobUtils {
    /** Cancels the countdown running in [job]. */
    @JvmStatic
    fun cancel(job: CoroutineJob, cause: CancellationException?) {
        job.cancel(cause)
    }
}
