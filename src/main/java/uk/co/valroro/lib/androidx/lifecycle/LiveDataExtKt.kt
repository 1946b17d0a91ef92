/*
 * Waits on the calling thread for the LiveData's next value, using a forever observer that stores
 * it, opens a one-count latch and unregisters itself.
 */
package uk.co.valroro.lib.androidx.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

inline fun <T> LiveData<T>.awaitValue(
    timeout: Long = 2,
    timeUnit: TimeUnit = TimeUnit.SECONDS,
    crossinline afterObserve: () -> Unit = { Unit },
): T {
    val observer = object : Observer<T> {
        var value: T? = null
        val latch = CountDownLatch(1)

        override fun onChanged(t: T) {
            value = t
            latch.countDown()
            removeObserver(this)
        }
    }

    observeForever(observer)
    // Runs once observing has begun, so a value it sets is caught.
    afterObserve()

    return with(observer) {
        if (latch.await(timeout, timeUnit)) {
            value as T
        } else {
            // Only reached when onChanged never ran, so removal happens here.
            removeObserver(observer)
            throw TimeoutException("LiveData value was never set.")
        }
    }
}
