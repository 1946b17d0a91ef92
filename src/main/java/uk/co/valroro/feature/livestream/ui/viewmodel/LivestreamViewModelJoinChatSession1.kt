/*
 * Mirrors a chat session's state flow into the view model's screen state, sending any message
 * submit error to the error channel along the way.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import kotlinx.coroutines.flow.collectLatest
import uk.co.valroro.feature.livestream.ui.compose.ChatScreenState
import uk.co.valroro.feature.livestream.ui.compose.MessageSubmitState

internal suspend fun collectChatScreenState(
    session: LivestreamChatSession,
    viewModel: LivestreamViewModel,
) {
    // collectLatest cancels any handler still running when a newer chat state arrives.
    session.state.collectLatest { chat -> handleChatScreenState(chat, viewModel) }
}

internal suspend fun handleChatScreenState(
    chat: ChatScreenState,
    viewModel: LivestreamViewModel,
) {
    val submitState = chat.messageSubmitState
    // trySend does not suspend, and the chat state is stored whether or not the error was sent.
    if (submitState is MessageSubmitState.Error) {
        viewModel.streamErrorChannel.trySend(submitState.message)
    }
    viewModel.mutableScreenState.value = viewModel.mutableScreenState.value.copy(chatState = chat)
}
