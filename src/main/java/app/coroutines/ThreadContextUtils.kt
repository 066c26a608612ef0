package app.coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextUtils {

    /** The number of thread-context elements in [context]. */
    @JvmStatic
    fun threadContextState(context: CoroutineContext): Any =
        context.fold(0) { count: Int, element -> if (element is ThreadContextElement<*>) count + 1 else count }
}
