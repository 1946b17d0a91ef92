package uk.co.valroro.feature.account.domain

import com.google.gson.annotations.SerializedName

/**
 * One field of a member filter: its key and the value to match, a number, text or a list of
 * selected option values.
 */
data class FieldParam(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: Any
)
