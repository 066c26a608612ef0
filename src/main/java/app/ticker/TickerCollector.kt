package app.ticker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Counts down from [count] to 0, one value per second.
 *
 * [block] runs with the launching scope when collection starts, [onCompletion]
 * runs when the flow completes, and [onItem] receives each value.
 */
class TickerCollector(
    private val count: Int,
    private val block: CoroutineScope.() -> Unit,
    private val onCompletion: () -> Unit,
    private val onItem: (Int) -> Unit
) {
    suspend fun collectTicks(scope: CoroutineScope) {
        flow {
            // Emits count + 1 values. For count 3 it emits 3, 2, 1, 0 at about 1, 2, 3 and 4
            // seconds. A negative count emits nothing, but completion still runs.
            for (i in count downTo 0) {
                delay(1000L)
                emit(i)
            }
        }.onStart {
            // Runs once before the first delay, so it comes a full second before the first value.
            scope.block()
        }.onCompletion {
            // Runs on normal end and also on cancellation or failure.
            onCompletion()
        }.collect {
            onItem(it)
        }
    }
}
