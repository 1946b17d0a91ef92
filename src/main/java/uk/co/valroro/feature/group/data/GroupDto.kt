package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto

/**
 * A group as the API sends it. [GroupMapper] drops groups without an id or a name.
 */
data class GroupDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("image")
    val image: ImageDto? = null,
    @SerializedName("logo")
    val logo: ImageDto? = null,
    @SerializedName("header_image")
    val headerImage: ImageDto? = null,
    /** "Mandatory", "Public", "Private", "Secret" or "Course". */
    @SerializedName("membership_type")
    val membershipType: String? = null,
    /** "member", "requested" or "not_member". */
    @SerializedName("user_membership")
    val userMembership: String? = null,
    @SerializedName("member_count")
    val memberCount: Int? = null,
    @SerializedName("private")
    val isPrivate: Boolean? = null,
    @SerializedName("closed")
    val isClosed: Boolean? = null,
    @SerializedName("blocked")
    val isBlocked: Boolean? = null,
    @SerializedName("admin")
    val isAdmin: Boolean? = null,
    @SerializedName("owner")
    val isOwner: Boolean? = null,
    @SerializedName("hottest_default")
    val isHottestDefault: Boolean? = null,
    @SerializedName("show_new_members")
    val showNewMembers: Boolean? = null,
    @SerializedName("can_schedule_posts")
    val canSchedulePosts: Boolean? = null,
    /** "classic" or "immersive". */
    @SerializedName("layout_type")
    val layoutType: String? = null
)
