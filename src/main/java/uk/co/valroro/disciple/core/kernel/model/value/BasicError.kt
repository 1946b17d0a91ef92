package uk.co.valroro.disciple.core.kernel.model.value

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException

/**
 * An error code and message, with the throwable that caused it when there is one. An HTTP error
 * keeps its status as the code; any other throwable gets -1.
 */
data class BasicError(val errorCode: Int, val errorMessage: String, val error: Throwable? = null) {

    constructor(throwable: Throwable) : this(
        (throwable as? HttpException)?.code() ?: -1,
        throwable.message.orEmpty(),
        throwable,
    )

    private data class ErrorsResponse(@SerializedName("errors") val errors: Map<String, Any?>? = null)

    companion object {
        /**
         * The "errors" object of an HTTP error body, e.g. {"errors":{"user":"locked"}} gives
         * user -> locked. Any other throwable, or a body that cannot be read, gives an empty map.
         */
        fun fieldsOf(throwable: Throwable): Map<String, String> {
            val body = try {
                (throwable as? HttpException)?.response()?.errorBody()?.string()
            } catch (e: Exception) {
                null
            } ?: return emptyMap()
            val errors = try {
                Gson().fromJson(body, ErrorsResponse::class.java)?.errors
            } catch (e: Exception) {
                null
            } ?: return emptyMap()
            return errors.mapNotNull { (key, value) ->
                when (value) {
                    null -> null
                    is String -> key to value
                    // A field with a list of codes keeps the first one.
                    is List<*> -> value.firstOrNull()?.let { key to it.toString() }
                    else -> key to value.toString()
                }
            }.toMap()
        }

        fun fromThrowable(throwable: Throwable): Map<String, String> = fieldsOf(throwable)

        fun of(throwable: Throwable): Map<String, String> = fieldsOf(throwable)
    }
}
