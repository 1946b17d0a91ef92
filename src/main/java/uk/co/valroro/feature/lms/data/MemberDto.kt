/*
 * Gson-mapped shape of a member from the API, with nested badge types and a paged list wrapper.
 */
package uk.co.valroro.feature.lms.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.lib.pagination.data.MetaDto

/**
 * Every field is nullable and defaults to null, so a missing JSON key leaves that property null.
 */
class MemberDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("avatar") val avatar: ImageDto? = null,
    @SerializedName("badges") val badges: List<Badge>? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("relationship") val relationship: String? = null,
    @SerializedName("verified") val verified: Boolean? = null
) {

    data class Badge(
        @SerializedName("icon_url") val iconUrl: Icon? = null,
        @SerializedName("text") val text: String? = null
    ) {

        data class Icon(
            @SerializedName("original") val original: String? = null
        )
    }

    data class ListResponse(
        @SerializedName("users") val data: List<MemberDto>? = null,
        @SerializedName("meta") val meta: MetaDto? = null
    )
}
