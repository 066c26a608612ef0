package core

/** Builds the [Result] that resumes a caller from a coroutine's final state. */
object ResultFactory {

    @JvmStatic
    fun <T> of(state: Any?): Result<T> {
        if (state is CompletedExceptionally) {
            return Result.failure(state.cause)
        }
        @Suppress("UNCHECKED_CAST")
        return Result.success(state as T)
    }
}
