/*
 * Gson classes for the filter schema, nested as filters, their fields, then each field's options,
 * with every key optional.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

/**
 * The member directory's filter schema: each filter with the fields it can be narrowed by.
 */
class SearchFiltersDto(
    @SerializedName("filters")
    val filters: List<FilterDto>? = null,
) {
    /**
     * Null-free accessor; the property of the same name is null when the key is absent.
     */
    fun filters(): List<FilterDto> = filters.orEmpty()

    class FilterDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("fields")
        val fields: List<FieldDto>? = null,
    )

    /**
     * options has no such accessor, so a missing list reaches callers as null.
     */
    class FieldDto(
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("options")
        val options: List<FieldOptionDto>? = null,
    )
}
