/*
 * Creates a conversation for the given user ids through the conversations repository and returns
 * only the new conversation's id as a Long. A Hilt module installed in the singleton component
 * binds this class as the CreateConversation implementation.
 */
package uk.co.valroro.feature.member.domain

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Maybe
import javax.inject.Inject
import uk.co.valroro.feature.message.data.ConversationsRepository

class CreateConversationImpl @Inject constructor(
    private val createConversation: ConversationsRepository
) : CreateConversation {
    override fun createConversation(userIds: List<Long>): Maybe<Long> {
        // An empty Maybe from the repository stays empty, and an error passes through unchanged.
        return createConversation.createConversation(userIds).map { it.id.toLong() }
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        @Provides
        fun provideCreateConversation(impl: CreateConversationImpl): CreateConversation = impl
    }
}
