package coroutine

import kotlinx.coroutines.Job

/** The job a started countdown returns. */
typealias CountdownTask = Job
