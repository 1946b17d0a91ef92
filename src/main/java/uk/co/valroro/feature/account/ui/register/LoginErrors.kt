/*
 * Maps a login or registration failure to a display string. Only HTTP 400 and 403 responses pick a
 * string resource, chosen from the parsed error fields. Anything else falls back to the first
 * parsed error value or to the throwable's message.
 */
package uk.co.valroro.feature.account.ui.register

import android.app.Application
import java.net.HttpURLConnection
import javax.inject.Inject
import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.lib.resources.R

/**
 * Resolve error message for login errors.
 */
class LoginErrors @Inject constructor(
    private val application: Application,
) {
    fun resolveErrorMessage(throwable: Throwable, fromLogin: Boolean = false): String? {
        val errors = BasicError.fromThrowable(throwable)
        val resourceId = if (throwable is HttpException) {
            when (throwable.code()) {
                // Conditions are checked in order, so a body with magic_link invalid and user
                // locked yields H5.
                HttpURLConnection.HTTP_BAD_REQUEST -> when {
                    errors["magic_link"] == "invalid" -> R.string.H5
                    errors["magic_link"] == "expired" -> R.string.G5
                    errors["user"] == "locked" -> R.string.L5
                    errors["user"] == "disabled" -> R.string.K5
                    errors["registration"] == "only_magic_links_supported" -> R.string.I5
                    else -> null
                }

                // fromLogin only affects 403 responses, choosing S2 over R2.
                HttpURLConnection.HTTP_FORBIDDEN -> if (fromLogin) R.string.S2 else R.string.R2
                else -> null
            }
        } else {
            null
        }
        return if (resourceId == null) {
            // Returns null when nothing was parsed and the throwable has no message.
            errors.values.firstOrNull() ?: throwable.message
        } else {
            application.getString(resourceId)
        }
    }
}
