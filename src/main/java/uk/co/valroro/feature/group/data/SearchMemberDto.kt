/*
 * One member search hit, as parsed from JSON. It holds display texts and the matched user's data.
 */
package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.FriendDto

class SearchMemberDto(
    @SerializedName("title")
    val title: String,

    @SerializedName("short_subtitle")
    val shortSubtitle: String,

    @SerializedName("long_subtitle")
    val longSubtitle: String,

    @SerializedName("user")
    val user: FriendDto
)
