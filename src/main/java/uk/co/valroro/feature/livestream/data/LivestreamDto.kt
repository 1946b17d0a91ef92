/*
 * Gson-mapped record describing one livestream: its identifiers, the application and broadcast ids
 * it uses, and a nested creator record.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

import uk.co.valroro.feature.image.data.ImageDto

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, and keys
 * missing from the JSON leave their fields null.
 */
class LivestreamDto(

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("group_key")
    val groupKey: String? = null,

    @SerializedName("resource_uri")
    val resourceUri: String? = null,

    @SerializedName("broadcast_application_id")
    val broadcastApplicationId: String? = null,

    @SerializedName("view_application_id")
    val viewApplicationId: String? = null,

    @SerializedName("broadcast_id")
    val broadcastId: String? = null,

    @SerializedName("creator")
    val creator: Creator? = null

) {

    /**
     * All creator fields are nullable; avatar reuses the shared image DTO.
     */
    class Creator(

        @SerializedName("id")
        val id: Int? = null,

        @SerializedName("display_name")
        val displayName: String? = null,

        @SerializedName("verified")
        val verified: Boolean? = null,

        @SerializedName("avatar")
        val avatar: ImageDto? = null

    )
}
