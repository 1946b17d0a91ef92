/*
 * Gson shapes for the custom user field list; the raw list is private so callers read fields,
 * which is never null. AccountConverter drops fields lacking an id or name.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class CustomUserFieldsResponseDto(
    @SerializedName("fields")
    private val fieldList: List<CustomUserFieldDto>? = null
) {
    /**
     * A missing list gives an empty one.
     */
    val fields: List<CustomUserFieldDto>
        get() = fieldList.orEmpty()
}

class CustomUserFieldDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: String? = null
)
