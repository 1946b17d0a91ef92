/*
 * What the stand-in servers are answering, for the host: it waits until the app's traffic has
 * settled instead of for a fixed time.
 */
package uk.co.valroro.stubs

import java.util.concurrent.atomic.AtomicInteger

object Traffic {
    /** Requests being answered now (long polls left out). */
    val busy = AtomicInteger()

    /** When the last answer went out ([System.currentTimeMillis]). */
    @Volatile
    var lastAnswered = 0L

    fun answered() {
        lastAnswered = System.currentTimeMillis()
    }
}
