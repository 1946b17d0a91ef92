/*
 * Represents where a message send stands; being sealed, its states can be matched exhaustively in
 * when-expressions.
 */
package uk.co.valroro.feature.livestream.ui.compose

sealed interface MessageSubmitState {

    data object Idle : MessageSubmitState
    data object Submitting : MessageSubmitState
    /**
     * onConsumed defaults to a no-op, so callers may omit it.
     */
    data class Submitted(val message: String, val onConsumed: () -> Unit = {}) : MessageSubmitState
    data class Error(val message: String) : MessageSubmitState
}
