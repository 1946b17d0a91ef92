package uk.co.valroro.feature.account.domain

import com.google.gson.annotations.SerializedName

/**
 * One selected member filter in a search request, with the fields that carry a value.
 */
data class FilterParam(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("fields") val fields: List<FieldParam>
)
