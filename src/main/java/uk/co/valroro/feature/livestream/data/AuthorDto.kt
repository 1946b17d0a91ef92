/*
 * Gson-mapped author of a chat message, where every field is nullable so absent JSON keys stay
 * null.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

data class AuthorDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("verified")
    val verified: Boolean? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
)
