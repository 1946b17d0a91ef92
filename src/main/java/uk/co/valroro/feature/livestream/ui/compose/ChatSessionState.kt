/*
 * Closed set of chat session states: two singletons, plus creation and loading errors that each
 * carry a reason string.
 */
package uk.co.valroro.feature.livestream.ui.compose

public sealed interface ChatSessionState {
    public data object Inactive : ChatSessionState
    public data object Active : ChatSessionState
    public data class CreationError(val reason: String) : ChatSessionState
    public data class LoadingError(val reason: String) : ChatSessionState
}
