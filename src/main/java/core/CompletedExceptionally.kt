package core

/** Final state of a coroutine that ended with an exception. */
open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    var handled: Boolean = handled

    override fun toString(): String = "CompletedExceptionally[$cause]"
}
