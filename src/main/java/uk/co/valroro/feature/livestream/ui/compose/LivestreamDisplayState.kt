package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable

/**
 * Loading until the viewer's role is known, then Loaded with the host or audience role state.
 */
@Immutable
sealed interface LivestreamDisplayState {

    data object Loading : LivestreamDisplayState

    data class Loaded(val role: LivestreamRole) : LivestreamDisplayState {
        val state: LivestreamRole get() = role
    }
}
