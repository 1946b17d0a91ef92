package uk.co.valroro.feature.member.domain

import io.reactivex.Maybe

/**
 * Starts a conversation with the given users and emits the new conversation's id.
 */
interface CreateConversation {
    fun createConversation(userIds: List<Long>): Maybe<Long>
}
