/*
 * Decides whether a throwable is worth reporting; RxErrorHandler and MuteTimberTree both ask it.
 * Undeclared, undeliverable and unimplemented-onError wrappers are unwrapped one level, so the
 * answer rests on their cause. A wrapper with no cause is judged itself. For example, an
 * UndeliverableException wrapping an IOException gives false, while one wrapping an
 * IllegalStateException gives true.
 */
package uk.co.valroro.application

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.lang.reflect.UndeclaredThrowableException
import java.net.SocketException
import retrofit2.HttpException
import uk.co.valroro.lib.billingclient.BillingError

internal object ThrowableFilter : (Throwable) -> Boolean {

    override operator fun invoke(throwable: Throwable): Boolean {
        return shouldReport(throwable)
    }

    private fun shouldReport(throwable: Throwable): Boolean {
        return when (throwable) {
            is UndeclaredThrowableException -> when (val throwableCause = throwable.cause) {
                null -> isReportable(throwable)
                else -> isReportable(throwableCause)
            }
            is UndeliverableException -> when (val throwableCause = throwable.cause) {
                null -> isReportable(throwable)
                else -> isReportable(throwableCause)
            }
            is OnErrorNotImplementedException -> when (val throwableCause = throwable.cause) {
                null -> isReportable(throwable)
                else -> isReportable(throwableCause)
            }
            else -> isReportable(throwable)
        }
    }

    /**
     * Socket and other I/O failures, interruptions, HTTP error responses, and billing errors with
     * the user-cancelled or billing-unavailable code return false. Every other throwable returns
     * true, including billing errors with any other code.
     */
    private fun isReportable(throwable: Throwable): Boolean {
        // SocketException is a subclass of IOException, so its branch gives the same answer the
        // IOException branch would.
        return when (throwable) {
            is SocketException -> false
            is IOException -> false
            is InterruptedException -> false
            is HttpException -> false
            is BillingError -> when (throwable.code) {
                BillingError.Code.USER_CANCELED -> false
                BillingError.Code.BILLING_UNAVAILABLE -> false
                else -> true
            }
            else -> true
        }
    }
}
