/*
 * Keeps a lock-free state slot updated through an AtomicReferenceFieldUpdater. d hands a value to
 * a waiting l, appends it to an immutable list, or returns a status code. c moves the slot to c.c
 * unless it already holds c.b.
 */
package s9

import k9.j_2
import k9.l
import k9.q2_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.PublishedApi
import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile
import app.coroutines.a0_2

@PublishedApi
internal class a_2<R> :
    j_2(), b, q2_2 {
    
    inner class a_3

    @Volatile
    private var state: Any? = null

    companion object {
        /**
         * The updater finds the field by the name "state", so renaming that property makes class
         * initialisation fail.
         */
        @JvmField
        val a: AtomicReferenceFieldUpdater<a_2<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            a_2::class.java, Any::class.java, "state"
        )
    }

    /**
     * The throwable is ignored. A failed compareAndSet means the state changed, so the loop
     * rereads it.
     */
    override fun c(e: Throwable?) {
        while (true) {
            val curState = state
            if (curState === c.b) {
                return
            }
            if (a.compareAndSet(this, curState, c.c)) {
                return
            }
        }
    }

    /**
     * Returns 0 after winning the swap to c.b and calling y on the waiting l, 3 for c.b or an a_3,
     * 2 for c.c, and 1 after appending. Each append builds a new list, for example [x] then d(y)
     * gives [x, y], so compareAndSet can detect a concurrent change.
     */
    fun d(value: Any?): Int {
        while (true) {
            when (val curState = state) {
                is l -> {
                    if (a.compareAndSet(this, curState, c.b)) {
                        curState.y(null, value)
                        return 0
                    }
                }
                c.b,
                is a_2<*>.a_3 -> {
                    return 3
                }
                c.c -> {
                    return 2
                }
                c.a -> {
                    if (a.compareAndSet(this, curState, listOf(value))) {
                        return 1
                    }
                }
                is List<*> -> {
                    if (a.compareAndSet(this, curState, curState + value)) {
                        return 1
                    }
                }
                else -> throw IllegalStateException("Unexpected state: $curState")
            }
        }
    }

    override fun a(task: a0_2<*>, mode: Int) {}

    /**
     * Returns true only when d reached a waiting l; idempotent is unused.
     */
    override fun b(value: Any, idempotent: Any?): Boolean = d(value) == 0

    override val context: CoroutineContext get() = nullValue()

    /**
     * Any argument that is neither null nor a Throwable throws ClassCastException here.
     */
    override fun invoke(o: Any?): Any {
        c(o as Throwable?)
        return Unit
    }

    // No context is held, so the getter hands back null without a runtime check.
    @Suppress("UNCHECKED_CAST")
    private fun <T> nullValue(): T = null as T
}
