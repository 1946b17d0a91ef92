/*
 * Gson shape of the referral invite link response, with the url nested one level down under
 * invite_link.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class AccountInviteLinkDto(
    @SerializedName("invite_link")
    val inviteLink: InviteLink? = null
) {
    class InviteLink(
        @SerializedName("url")
        val url: String? = null
    )
}
