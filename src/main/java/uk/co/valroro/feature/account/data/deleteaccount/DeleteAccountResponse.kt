/*
 * Gson model of the delete-account error body. toDeleteAccountError reads only the first
 * delete_content entry's error string and maps it to a domain error.
 */
package uk.co.valroro.feature.account.data.deleteaccount

import com.google.gson.annotations.SerializedName

import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccountError

data class DeleteAccountResponse(
    @SerializedName("errors") val errors: Errors? = null
) {
    fun toDeleteAccountError(): DeleteAccountError {
        // A missing errors object, a null or empty list, or a null string gives NO_ERROR_BODY. Any
        // unrecognised string gives UNKNOWN.
        return when(errors?.deleteContent?.firstOrNull()?.error) {
            null -> DeleteAccountError.NO_ERROR_BODY
            "missing" -> DeleteAccountError.MISSING
            "invalid_type" -> DeleteAccountError.INVALID_TYPE
            else -> DeleteAccountError.UNKNOWN
        }
    }

    data class Errors(
        @SerializedName("delete_content") val deleteContent: List<Error>? = null
    ) {

        data class Error(
            @SerializedName("error") val error: String? = null,
        )
    }
}
