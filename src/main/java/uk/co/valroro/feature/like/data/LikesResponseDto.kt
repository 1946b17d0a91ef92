package uk.co.valroro.feature.like.data

import com.google.gson.annotations.SerializedName

/**
 * The account's likes among the requested likeables; a likeable the account has not liked is
 * absent.
 */
class LikesResponseDto(
    @SerializedName("data")
    val data: List<LikeDto> = emptyList()
) {
    class LikeDto(
        @SerializedName("likeable_id")
        val likeableId: String
    )
}
