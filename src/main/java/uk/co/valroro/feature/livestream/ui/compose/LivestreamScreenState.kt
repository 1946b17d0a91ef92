/*
 * Holds the immutable state of the livestream screen. Each update returns a new copy through the
 * data class copy, so callers must keep the returned value. Role questions go through
 * displayState: only a Loaded state whose role is AudienceState.Live carries a real role, and
 * every other case counts as Audience.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable
import kotlin.math.max
import uk.co.valroro.feature.livestream.domain.Participant

@Immutable
data class LivestreamScreenState(
    val viewing: Int = 0,
    val multipleStreamersEnabled: Boolean = false,
    val displayState: LivestreamDisplayState = LivestreamDisplayState.Loading,
    val streams: Streams = Streams(),
    val components: Components = Components(),
    val chatState: ChatScreenState = ChatScreenState(),
    val toolbar: LivestreamToolbarState? = null,
    val streamInfo: StreamInfo? = null,
    val recordAudioPermission: Permission = Permission(),
    val cameraPermission: Permission = Permission(),
    val participantList: ParticipantList = ParticipantList(),
) {
    val componentsState: Components get() = components

    /**
     * The viewing count never drops. With viewing 5, a list of 3 keeps 5, while a list of 8 gives
     * 8.
     */
    private fun maxViewing(participantList: ParticipantList): Int = max(viewing, participantList.list.size)

    fun withParticipantList(participantList: ParticipantList): LivestreamScreenState {
        return copy(viewing = maxViewing(participantList), participantList = participantList)
    }

    /**
     * Only the MEMBERS component's animate token changes, set by whether an audience member is
     * present, and the list itself is not stored.
     */
    fun withMembers(participantList: ParticipantList): LivestreamScreenState {
        return copy(
            components = components.updateComponent(Component.Type.MEMBERS) {
                withAnimateToken(participantList.hasAudienceMember())
            }
        )
    }

    /**
     * A Loading state and a Loaded role that is not Live both report a default Audience role.
     */
    fun currentRole(): Participant.Role {
        return when (displayState) {
            is LivestreamDisplayState.Loaded -> {
                val livestreamRole = displayState.role
                if (livestreamRole is AudienceState.Live) livestreamRole.role else Participant.Role.Audience()
            }
            LivestreamDisplayState.Loading -> Participant.Role.Audience()
        }
    }

    fun hasAllPermissions(): Boolean {
        // The rationale flags are ignored here.
        return recordAudioPermission.granted && cameraPermission.granted
    }

    fun withNewRole(newRole: Participant.Role): LivestreamScreenState {
        when (displayState) {
            is LivestreamDisplayState.Loaded -> {
                val livestreamRole = displayState.role
                // Only a live audience member can switch role
                if (livestreamRole is AudienceState.Live) {
                    return copy(displayState = LivestreamDisplayState.Loaded(livestreamRole.copy(role = newRole)))
                }
            }
            LivestreamDisplayState.Loading -> Unit
        }
        // In every other case the same instance comes back unchanged.
        return this
    }

    /**
     * A count of 100 or more shows "99+", while 99 still shows "99".
     */
    fun viewingLabel(): String = if (viewing >= 100) "99+" else "$viewing"

    @Immutable
    data class Permission(
        val granted: Boolean = false,
        val rationale: Boolean = false,
    )
}
