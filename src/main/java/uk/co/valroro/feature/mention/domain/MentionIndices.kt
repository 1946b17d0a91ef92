package uk.co.valroro.feature.mention.domain

/**
 * A mentioned account in a post's content: the account's id, the mention's text and its
 * start/end indices.
 */
data class MentionIndices(
    val userId: String,
    val text: String?,
    val indices: List<Int>
)
