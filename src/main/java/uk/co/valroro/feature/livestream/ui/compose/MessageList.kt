/*
 * Holds the messages in an immutable wrapper for Compose, empty by default.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable

@Immutable
data class MessageList(
    val list: List<Message> = emptyList(),
)
