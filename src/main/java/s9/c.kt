package s9

import app.coroutines.d0_2

/** States of a select. */
object c {
    @JvmField
    val a: Any = d0_2("STATE_REG")

    @JvmField
    val b: Any = d0_2("STATE_COMPLETED")

    @JvmField
    val c: Any = d0_2("STATE_CANCELLED")
}
