/*
 * Hands out the Default and Main coroutine dispatchers through a replaceable factory, which
 * receives a lambda for the requested dispatcher and returns what callers get.
 */
package uk.co.valroro.lib.pagination

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object PagingDataDispatchers {
    // Wraps every dispatcher handed out below; replaceable, e.g. in tests.
    @JvmStatic
    var dispatcherFactory: (() -> CoroutineDispatcher) -> CoroutineDispatcher = {
        it()
    }

    /**
     * The factory runs on every read, so replacing it affects later reads.
     */
    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher
        get() = dispatcherFactory.invoke { Dispatchers.Default }

    @JvmStatic
    val mainDispatcher: CoroutineDispatcher
        get() = dispatcherFactory.invoke { Dispatchers.Main }
}
