/*
 * A chat message keyed by id; avatar, author and text default to empty values when omitted.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable

@Immutable
public data class Message(
    public val id: String,
    public val avatar: MemberAvatar = MemberAvatar(),
    public val author: String = "",
    public val message: String = "",
)
