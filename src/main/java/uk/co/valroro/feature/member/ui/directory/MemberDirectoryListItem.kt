/*
 * Models the rows of a member directory list and builds them from member search responses. A row
 * is either a header carrying the search description or a member entry with its avatar data. The
 * factory turns a first page into one header followed by the members, or into nothing when the
 * page is empty. It appends later pages to the cached rows without adding another header. The diff
 * callback matches rows by key and detects changed content through data class equality.
 */
package uk.co.valroro.feature.member.ui.directory

import androidx.recyclerview.widget.DiffUtil
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.group.data.MembersSearchResponse
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.lib.design.member.MemberAvatar

sealed class MemberDirectoryListItem(val key: String) {
    /**
     * A header's key is its message text, so two headers with the same text count as the same row.
     */
    data class Header(val message: String) : MemberDirectoryListItem(message)
    /**
     * Keyed by friend.id, so the same friend appearing in two merged pages produces two rows with
     * one key.
     */
    data class Member(
        val friend: Friend,
        val memberAvatar: MemberAvatar,
        val title: String,
        val subtitle: String?
    ) : MemberDirectoryListItem(friend.id)

    object ItemCallback : DiffUtil.ItemCallback<MemberDirectoryListItem>() {
        override fun areItemsTheSame(oldItem: MemberDirectoryListItem, newItem: MemberDirectoryListItem): Boolean {
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: MemberDirectoryListItem, newItem: MemberDirectoryListItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * [MemberDirectoryListItem] factory.
     */
    class Factory @Inject constructor() {

        /**
         * Creates list of [MemberDirectoryListItem] from the [MembersSearchResponse].
         *
         * @param response The [MembersSearchResponse] object.
         */
        fun fromResponse(response: MembersSearchResponse): List<MemberDirectoryListItem> {
            val data = response.data.data
            // An empty page gives an empty list rather than a header on its own.
            return if (data.isNotEmpty()) {
                val header = listOf(Header(response.searchDescription))
                val list = data.map {
                    // Only the first badge is used. The avatar gets an icon only when that badge
                    // has an icon URL, and gets null otherwise.
                    val firstBadge = it.friend.badges.firstOrNull()
                    val icon = firstBadge?.iconImageUrl?.let { Image.fromUrl(it) }
                    Member(
                        it.friend,
                        MemberAvatar(
                            it.friend.id,
                            it.friend.displayName,
                            it.friend.image,
                            icon,
                            firstBadge?.nameValue,
                            it.friend.verified
                        ),
                        it.title,
                        it.shortSubtitle
                    )
                }
                // The header comes first. For example, three members give four rows with the
                // header at index 0, and the adapter relies on that index to choose its header
                // view type.
                listOf(header, list).flatten()
            } else {
                emptyList()
            }
        }

        /**
         * Adds new chunk of items to the cached items.
         *
         * @param response The [MembersSearchResponse] object.
         * @param cachedItems Already cached list of [MemberDirectoryListItem].
         */
        fun mergeResults(
            response: MembersSearchResponse,
            cachedItems: List<MemberDirectoryListItem>
        ): List<MemberDirectoryListItem> {
            // Unlike fromResponse, this adds no header, so an empty page returns the cached rows
            // unchanged.
            val list = response.data.data.map {
                val firstBadge = it.friend.badges.firstOrNull()
                val icon = firstBadge?.iconImageUrl?.let { url -> Image.fromUrl(url) }
                Member(
                    it.friend,
                    MemberAvatar(
                        it.friend.id,
                        it.friend.displayName,
                        it.friend.image,
                        icon,
                        firstBadge?.nameValue,
                        it.friend.verified
                    ),
                    it.title,
                    it.shortSubtitle
                )
            }
            // Cached rows come first and new members are appended without removing duplicates. For
            // example, 4 cached rows plus 2 new members give 6 rows.
            return listOf(cachedItems, list).flatten()
        }
    }
}
