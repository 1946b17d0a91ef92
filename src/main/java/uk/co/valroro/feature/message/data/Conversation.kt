package uk.co.valroro.feature.message.data

/**
 * A chat between the signed-in user and other members, known here by its id.
 */
data class Conversation(
    val id: String,
) {
    /** False while the conversation holds messages the user has not read. */
    var isRead: Boolean = true

    /** The name the conversations list shows; blank when the server sends none. */
    var title: String = ""

    fun markAsRead() {
        isRead = true
    }
}
