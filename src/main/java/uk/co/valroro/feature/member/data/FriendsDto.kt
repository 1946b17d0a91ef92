package uk.co.valroro.feature.member.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.FriendDto

/**
 * One page of followed or following users; meta.nextCursor is the URL of the next page, or null
 * on the last page.
 */
class FriendsDto(
    @SerializedName("users")
    val friends: List<FriendDto>? = null,
    @SerializedName("meta")
    val meta: Meta? = null
) {
    class Meta(
        @SerializedName("next_page_url")
        val nextCursor: String? = null
    )
}
