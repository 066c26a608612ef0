/*
 * Turns each assignment in a rollouts state into a b(...) value and gives the list to
 * userMetadata.f under a lock on f. Only when f.b returns true is f.a() read, wrapped in l with
 * userMetadata, and passed to userMetadata.b.a.
 */
package app.crashlytics

import k6.b
import k6.j_2
import k6.l
import k6.n_2
import w6.d_2
import y7.f_2

class RolloutsStateHandler(
    val userMetadata: n_2
) : f_2 {

    override fun a(rolloutsState: y7.e_2) {
        val assignments = rolloutsState.a().map { assignment ->
            val rolloutId = assignment.c()
            val parameterKey = assignment.a()
            val parameterValue = assignment.b()
            val variantId = assignment.e()
            val templateVersion = assignment.d()

            // The value is unused; only the static field read remains.
            val creator: d_2 = j_2.a
            // A 300-character value keeps its first 256 characters. A value of exactly 256
            // characters is kept whole.
            val truncatedValue = if (parameterValue.length > 256) {
                parameterValue.substring(0, 256)
            } else {
                parameterValue
            }

            b(rolloutId, parameterKey, truncatedValue, variantId, templateVersion)
        }

        // The lock keeps the f.b check and the f.a() read together for any other code that locks
        // on f.
        synchronized(userMetadata.f) {
            if (userMetadata.f.b(assignments)) {
                val updatedList = userMetadata.f.a()
                userMetadata.b.a(
                    l(userMetadata, updatedList)
                )
            }
        }
    }
}
