package uk.co.valroro.lib.error

import android.content.Context
import androidx.lifecycle.Observer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import retrofit2.HttpException
import uk.co.valroro.lib.resources.R

/**
 * Turns a throwable into a message the user can read. Network failures, timeouts and HTTP
 * statuses get their own texts; anything else gets the generic one.
 */
class ErrorMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun map(throwable: Throwable?): String = context.getString(messageRes(throwable))

    fun messageFor(throwable: Throwable?): String = map(throwable)

    fun toMessage(throwable: Throwable?): String = map(throwable)

    fun mapToMessage(throwable: Throwable?): String = map(throwable)

    fun toFriendlyFormat(throwable: Throwable?): String = map(throwable)

    /**
     * The generic message, for when no throwable is at hand.
     */
    fun errorMessage(): String = context.getString(R.string.error_generic)

    /**
     * An observer that hands each emitted throwable to [show].
     */
    operator fun invoke(show: (Throwable) -> Any?): Observer<Throwable> =
        Observer { throwable -> if (throwable != null) show(throwable) }

    private fun messageRes(throwable: Throwable?): Int = when (throwable) {
        is SocketTimeoutException -> R.string.error_timeout
        is UnknownHostException -> R.string.error_no_connection
        is IOException -> R.string.error_no_connection
        is HttpException -> when (throwable.code()) {
            401, 403 -> R.string.error_unauthorized
            404 -> R.string.error_not_found
            in 500..599 -> R.string.error_server
            else -> R.string.error_generic
        }
        else -> R.string.error_generic
    }
}
