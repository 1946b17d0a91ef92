package uk.co.valroro.feature.post.domain

/**
 * This class describes a report of a post from the user.
 */
data class Report(
    val id: Int = 0,
    val authorId: Int = 0,
    val reportableType: String = "",
    val reportableId: Int = 0,
    val reason: String? = ""
)
