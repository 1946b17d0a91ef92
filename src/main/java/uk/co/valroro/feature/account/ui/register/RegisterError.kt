/*
 * Wraps the JSON error body of a failed registration call and answers yes or no questions about
 * its email, password and registration codes. fromHttpException reads the error body through Gson
 * into ErrorResponse. A missing body or any exception while reading gives a RegisterError with a
 * null response, for which every check returns false.
 */
package uk.co.valroro.feature.account.ui.register

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import retrofit2.HttpException
import timber.log.Timber

class RegisterError(
    private val errorResponse: ErrorResponse?,
) {
    fun isEmailNotAvailable(): Boolean {
        return errorResponse?.errors?.email == "not_available"
    }

    /**
     * True for any non-null email code, so it also holds whenever isEmailNotAvailable does.
     */
    fun hasEmailError(): Boolean {
        return errorResponse?.errors?.email != null
    }

    fun isPasswordPwned(): Boolean {
        return errorResponse?.errors?.password == "pwned"
    }

    fun isRegistrationDisabled(): Boolean {
        return errorResponse?.errors?.registration == "disabled"
    }

    /**
     * Mirrors a body of the form {"errors": {"email": ..., "password": ..., "registration": ...}};
     * fields absent from the body stay null.
     */
    data class ErrorResponse(
        @SerializedName("errors")
        val errors: Error,
    ) {
        data class Error(
            @SerializedName("email")
            val email: String?,
            @SerializedName("password")
            val password: String?,
            @SerializedName("registration")
            val registration: String?,
        )
    }

    companion object {
        fun fromHttpException(httpException: HttpException): RegisterError {
            return try {
                val errorStream = httpException.response()?.errorBody()?.byteStream()
                val errorReader = errorStream?.let { InputStreamReader(it) }
                val gson: Gson = Gson()
                val json: ErrorResponse? = if (errorReader == null) {
                    null
                } else {
                    gson.fromJson(
                        JsonReader(errorReader),
                        TypeToken.get(ErrorResponse::class.java),
                    )
                }
                RegisterError(json)
            } catch (throwable: Exception) {
                Timber.e(throwable)
                RegisterError(null)
            }
        }
    }
}
