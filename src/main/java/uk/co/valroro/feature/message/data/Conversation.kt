package uk.co.valroro.feature.message.data

/**
 * A chat between the signed-in user and other members, known here by its id.
 */
data class Conversation(
    val id: String,
)
