package uk.co.valroro.feature.configuration.domain

/**
 * The community plan's limits; a missing limit is 0 and not reached.
 */
data class AppLimits(
    val groups: Details = Details(0, false),
    val videos: Details = Details(0, false),
    val livestreams: Details = Details(0, false),
    val members: Details = Details(0, false),
    val commentLimits: CommentLimits = CommentLimits(false),
) {
    data class Details(val limit: Int, val reached: Boolean)

    data class CommentLimits(val characterLimitReached: Boolean)
}
