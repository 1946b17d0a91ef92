/*
 * Holds the chat messages, session state and submit state as one value; any session state but
 * Inactive, errors included, counts as active.
 */
package uk.co.valroro.feature.livestream.ui.compose

public data class ChatScreenState(
    val messages: MessageList = MessageList(),
    val sessionState: ChatSessionState = ChatSessionState.Inactive,
    val messageSubmitState: MessageSubmitState = MessageSubmitState.Idle
) {
    val isActive: Boolean get() = sessionState !is ChatSessionState.Inactive
}
