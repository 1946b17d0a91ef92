package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

/**
 * One choice of a member filter field: [label] is shown, [value] is sent back in the search.
 */
data class FieldOptionDto(
    @SerializedName("value")
    val value: String,
    @SerializedName("label")
    val label: String,
)
