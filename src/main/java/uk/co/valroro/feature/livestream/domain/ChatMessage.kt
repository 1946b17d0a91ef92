/*
 * Models a chat message with its entity id, text, time token and author.
 */
package uk.co.valroro.feature.livestream.domain

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

data class ChatMessage(
    override val id: String,
    val message: String,
    val timeToken: Long,
    val author: Author
) : WithEntityId {
    /**
     * authorValue and messageValue return exactly author and message.
     */
    val authorValue: Author get() = author
    val messageValue: String get() = message

    data class Author(val id: String, val displayName: String, val verified: Boolean = false, val avatarUrl: String? = null) {
        /**
         * name and isVerified return displayName and verified unchanged.
         */
        val name: String get() = displayName
        val isVerified: Boolean get() = verified
    }
}
