/*
 * Gson shape of an account as the API returns it; every key is optional, so a missing key leaves
 * its field null, and AccountMapper replaces those nulls with defaults.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto

/**
 * groupIds may contain null entries, which the mapper filters out; the two accepted versions only
 * count when both are present.
 */
class AccountDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("verified")
    val verified: Boolean? = null,
    @SerializedName("email_confirmed")
    val emailConfirmed: Boolean? = null,
    @SerializedName("follower_count")
    val followerCount: Int? = null,
    @SerializedName("following_count")
    val followingCount: Int? = null,
    @SerializedName("post_count")
    val postCount: Int? = null,
    @SerializedName("group_ids")
    val groupIds: List<String?>? = null,
    @SerializedName("accepted_privacy_policy_version")
    val acceptedPrivacyPolicyVersion: Int? = null,
    @SerializedName("accepted_terms_and_conditions_version")
    val acceptedTermsAndConditionsVersion: Int? = null,
    @SerializedName("avatar")
    val avatar: ImageDto? = null,
    @SerializedName("custom_values")
    val customValues: List<CustomValueDto>? = null
)
