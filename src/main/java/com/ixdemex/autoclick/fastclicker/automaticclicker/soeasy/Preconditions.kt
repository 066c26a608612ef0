package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy

/**
 * Checks on values handed out by providers.
 */
object Preconditions {
    /** Returns the value, or throws if a provider that may not return null returned null. */
    @JvmStatic
    fun <T> checkProvidesNotNull(value: T?): T {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return value
    }
}

/** Returns the receiver, or throws if a provider that may not return null returned null. */
fun <T> T?.checkProvidesNotNull(): T = Preconditions.checkProvidesNotNull(this)
