package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto

/**
 * The sender or receiver of a friend request, as much of the member as the requests list sends.
 */
class RequestUserDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar") val image: ImageDto? = null,
)
