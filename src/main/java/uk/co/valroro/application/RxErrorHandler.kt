/*
 * Global RxJava error handler: throwables rejected by ThrowableFilter are ignored. For an accepted
 * UndeliverableException, its cause is reported, or the wrapper itself when it has no cause; any
 * other accepted throwable is reported as is.
 */
package uk.co.valroro.application

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * RxJavaPlugins exception handler implementation.
 *
 * Errors accepted by [ThrowableFilter] are passed to the current thread's
 * uncaught exception handler and logged.
 */
internal class RxErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        if (ThrowableFilter.invoke(throwable)) {
            val throwableCause = throwable.cause

            when (throwable) {
                is UndeliverableException -> throwableCause?.let(::reportUncaught)
                    ?: reportUncaught(throwable)
                else -> reportUncaught(throwable)
            }
        }
    }

    private companion object {

        /**
         * Passes the error to the current thread's uncaught handler when one is set, then logs it;
         * if that handler ends the process, the log line is not reached.
         */
        fun reportUncaught(throwable: Throwable) {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, throwable)

            Timber.e(throwable, "Captured error in the global error handler")
        }
    }
}
