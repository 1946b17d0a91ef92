/*
 * Turns a Retrofit HttpException from a send-request call into a typed SendRequestError.
 * Factory.fromHttpException first tries to parse the error body as JSON into MappedResponse. When
 * that yields nothing, it falls back on the HTTP status. Otherwise it matches known string values
 * under the friend_request, user and sender keys in a fixed priority order. It returns null when
 * no code can be chosen.
 */
package uk.co.valroro.feature.account.domain

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Passes the original exception as cause to Throwable too, so stack traces chain back to the HTTP
 * failure.
 */
data class SendRequestError(
    val code: Code,
    override val message: String?,
    override val cause: Throwable
) : Throwable(cause) {

    enum class Code {
        IGNORED,
        ALREADY_EXISTS,
        DISABLED,
        CANNOT_BE_ANONYMOUS,
        CANNOT_SEND_TO_ITSELF,
        ERROR_404,
        ERROR_400,
        NONE,
        MUST_BE_USER,
        CANNOT_BE_SELF
    }

    class Factory @Inject constructor() {

        private companion object {
            const val IGNORED_VALUE = "ignored"
            const val DISABLED_VALUE = "disabled"
            const val ALREADY_EXISTS_VALUE = "already_exists"
            const val CANNOT_BE_ANONYMOUS_VALUE = "cannot_be_anonymous"
            const val CANNOT_SEND_TO_ITSELF_VALUE = "cannot_send_to_itself"
            const val MUST_BE_USER_VALUE = "must_be_user"
            const val CANNOT_BE_SELF_VALUE = "cannot_be_self"
            const val FRIEND_REQUEST_KEY = "friend_request"
            const val USER_KEY = "user"
            const val SENDER_KEY = "sender"
        }

        data class MappedResponse(
            @SerializedName("errors") val errors: Map<String, String>? = null
        )

        // Returns null when the error body is missing or cannot be parsed
        private fun parseResponse(exception: HttpException): MappedResponse? {
            return try {
                // The return inside let exits parseResponse directly with Gson's result, and any
                // exception from reading or parsing the body becomes null.
                exception.response()?.errorBody()?.string()?.let {
                    return Gson().fromJson(it, MappedResponse::class.java)
                }
            } catch (ex: Exception) {
                null
            }
        }

        fun fromHttpException(exception: HttpException): SendRequestError? = exception.code().let { httpCode ->
            val mapped = parseResponse(exception)
            // With no parsed body only 400 and 404 get codes; for example, a 500 with an
            // unreadable body makes the function return null.
            val errorCode = if (mapped == null) {
                when (httpCode) {
                    400 -> Code.ERROR_400
                    404 -> Code.ERROR_404
                    else -> return null
                }
            } else {
                // A body that parses but carries no errors object yields null whatever the status.
                val errorsMap = mapped.errors ?: return null
                // An absent key reads as a default that equals none of the constants, so it never
                // matches a check below.
                val friendRequestValue =
                    errorsMap.getOrDefault(FRIEND_REQUEST_KEY, "")
                val userValue = errorsMap.getOrDefault(USER_KEY, "")
                val senderValue = errorsMap.getOrDefault(SENDER_KEY, "")
                // Checks run top to bottom, so friend_request values win over user, and user over
                // sender; for example, errors {friend_request: disabled, sender: must_be_user}
                // give DISABLED. With no match, status 404 or 400 still maps to its code and any
                // other status gives NONE.
                when {
                    IGNORED_VALUE == friendRequestValue -> Code.IGNORED
                    ALREADY_EXISTS_VALUE == friendRequestValue -> Code.ALREADY_EXISTS
                    DISABLED_VALUE == friendRequestValue -> Code.DISABLED
                    CANNOT_BE_ANONYMOUS_VALUE == userValue -> Code.CANNOT_BE_ANONYMOUS
                    CANNOT_SEND_TO_ITSELF_VALUE == senderValue -> Code.CANNOT_SEND_TO_ITSELF
                    CANNOT_BE_SELF_VALUE == senderValue -> Code.CANNOT_BE_SELF
                    MUST_BE_USER_VALUE == senderValue -> Code.MUST_BE_USER
                    httpCode == 404 -> Code.ERROR_404
                    httpCode == 400 -> Code.ERROR_400
                    else -> Code.NONE
                }
            }

            SendRequestError(errorCode, exception.message, exception)
        }
    }
}
