/*
 * Describes what a stream belongs to, an event or a group, each with a display name and an
 * optional image that defaults to null.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable

import uk.co.valroro.feature.image.domain.Image

sealed interface StreamInfo {
    val name: String
    val image: Image?

    @Immutable
    data class Event(
        override val name: String,
        override val image: Image? = null,
    ) : StreamInfo

    @Immutable
    data class Group(
        override val name: String,
        override val image: Image? = null,
    ) : StreamInfo
}
