/*
 * Gson-mapped response carrying an optional livestream and a meta block that holds a token.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

class LiveStreamResponseDto(

    @SerializedName("livestream")
    val livestream: LivestreamDto? = null,

    @SerializedName("meta")
    val meta: Meta? = null
) {

    class Meta(

        @SerializedName("token")
        val token: String?
    )

    /**
     * Returns null when either meta or its token is absent.
     */
    fun getMetaToken(): String? = meta?.token
}
