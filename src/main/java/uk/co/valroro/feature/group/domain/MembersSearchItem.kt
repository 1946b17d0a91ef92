/*
 * Holds one member search result: the friend with a title and optional long and short subtitles.
 */
package uk.co.valroro.feature.group.domain

import uk.co.valroro.feature.account.domain.Friend

data class MembersSearchItem(
    val friend: Friend,
    val title: String,
    val longSubtitle: String?,
    val shortSubtitle: String?
)
