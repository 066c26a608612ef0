/*
 * Wraps a no-argument function as an object that invokes it unchanged.
 */
package com.obdezo.ui

class FunctionCallWrapper(private val function: () -> Unit) : () -> Unit {
    override fun invoke() {
        function.invoke()
    }
}
