package uk.co.valroro.lib.androidx.lifecycle

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps [content] so that it is handed out at most once by [getContentIfNotHandled].
 */
data class SingleUseEvent<out T>(val content: T) {

    /**
     * This is not a constructor property, so equals ignores it and copy() starts unhandled.
     */
    private val handled = AtomicBoolean(false)

    fun getContentIfNotHandled(): T? =
        if (handled.get()) {
            null
        } else {
            handled.set(true)
            content
        }
}
