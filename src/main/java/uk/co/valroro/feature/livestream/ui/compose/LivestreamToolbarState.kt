/*
 * Holds the title and member avatar that the toolbar's full layout draws.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable

@Immutable
public data class LivestreamToolbarState(
    public val title: String,
    public val userAvatar: MemberAvatar,
)
