/*
 * Gson-decoded user record that converts to a domain Participant. Only uid is required; name and
 * avatar may be null.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.livestream.domain.Participant

class ParticipantDto(
    @SerializedName("uid") val uid: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: String?,
) {
    /**
     * The role always starts as Audience, and callers such as ParticipantApi copy in the real
     * role.
     */
    fun toParticipant(): Participant? {
        return Participant(
            uid = uid ?: return null,
            name = name,
            role = Participant.Role.Audience(),
            avatar = avatar?.let { Image.fromUrl(avatar) },
        )
    }
}
