package uk.co.valroro.feature.configuration.data

import com.google.gson.annotations.SerializedName

import uk.co.valroro.feature.configuration.domain.AppLimits

class AppLimitsDto(
        @SerializedName("groups")
        val groups: LimitDetails? = null,
        @SerializedName("videos")
        val videos: LimitDetails? = null,
        @SerializedName("livestreams")
        val livestreams: LimitDetails? = null,
        @SerializedName("members")
        val members: LimitDetails? = null,
        @SerializedName("comment_characters")
        val commentCharacters: LimitDetails? = null
) {
    class LimitDetails(
            @SerializedName("limit")
            val limit: Int? = null,
            @SerializedName("reached")
            val reached: Boolean? = null
    )

    /**
     * A missing section and missing fields both end as 0 and false; for example, {"limit":5} gives
     * Details(5, false).
     */
    private fun LimitDetails?.toDomain() = if (this == null) {
        AppLimits.Details(0, false)
    } else {
        AppLimits.Details(limit ?: 0, reached ?: false)
    }

    /**
     * Only the reached flag of comment_characters is kept; its limit is dropped.
     */
    fun toDomain() = AppLimits(
            groups = groups.toDomain(),
            videos = videos.toDomain(),
            livestreams = livestreams.toDomain(),
            members = members.toDomain(),
            commentLimits = AppLimits.CommentLimits(commentCharacters?.reached ?: false)
    )
}
