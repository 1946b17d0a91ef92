/*
 * Bridges live-stream participant actions: raising a hand and changing a role go out as REST calls
 * through a LiveStreamApi fetched from its Provider on each call, while role updates and hand
 * raises arrive as PubNub ControlV2 messages. Both listeners follow the same path: they keep only
 * Message events, parse the payload with Gson into a DTO and drop payloads that fail to parse.
 * They then filter on the action string and convert the DTO to a domain object, skipping any DTO
 * that lacks required fields. Each listener calls connect separately.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.livestream.domain.UpdateParticipantRole
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.lib.pubnub.PubNubClient.ChannelName.ControlV2
import uk.co.valroro.lib.pubnub.PubNubClient.Event

class ParticipantApi @Inject constructor(
    private val api: Provider<LiveStreamApi>,
    private val pubNubClient: PubNubClient,
    private val gson: Gson,
) {
    /**
     * Role updates are emitted only for streamId. A message is dropped without ending the stream
     * if it fails to parse, has another action, has a missing or different stream_id, or lacks
     * token, role, user or user uid.
     */
    fun onUpdateParticipantRole(streamId: Long): Observable<UpdateParticipantRole> {
        return pubNubClient.connect(channels = listOf(ControlV2))
            .filter { it is Event.Message }
            .cast(Event.Message::class.java)
            .flatMapMaybe(::toUpdateRoleMaybe)
            .filter(isUpdateRoleForStream(streamId))
            .flatMapMaybe(::toUpdateRoleSingle)
    }

    fun toggleRaiseHand(streamId: Long, raised: Boolean): Completable {
        // The body carries raised as the string "true" or "false".
        return api.get().toggleRaiseHand(streamId, mapOf("raised" to raised.toString()))
    }

    fun changeParticipantRole(
        streamId: Long,
        userId: Int,
        role: Participant.Role,
    ): Single<Participant.Role> {
        // roleFromString reverses this mapping, but it treats any value other than "co-host" as
        // audience.
        val stringRole = when (role) {
            is Participant.Role.Audience -> "audience"
            is Participant.Role.CoHost -> "co-host"
        }
        // On success the requested role is emitted, not one read from the response; an API error
        // becomes the Single's error.
        return api.get().changeParticipantRole(
            streamId,
            mapOf(
                "role" to stringRole,
                "user_id" to userId.toString(),
            )
        ).andThen(Single.just(role))
    }

    /**
     * No stream check is applied, because the hand-raise DTO carries no stream id.
     */
    fun onParticipantHandRaise(): Observable<Participant> {
        return pubNubClient.connect(channels = listOf(ControlV2))
            .filter { it is Event.Message }
            .cast(Event.Message::class.java)
            .flatMapMaybe(::toHandRaiseMaybe)
            .filter(isHandRaiseType)
            .flatMapMaybe(::toHandRaiseSingle)
    }

    private fun isUpdateRoleForStream(streamId: Long): (UpdateParticipantRoleDto) -> Boolean = {
        it.action == "UpdateParticipantRole" && it.matchesStreamId(streamId)
    }

    // Messages that cannot be parsed are skipped instead of failing the stream.
    private fun toUpdateRoleMaybe(message: Event.Message): MaybeSource<UpdateParticipantRoleDto> =
        Maybe.fromCallable {
            gson.fromJson(
                message.payload,
                UpdateParticipantRoleDto::class.java
            )
        }.onErrorComplete()

    /**
     * When toUpdateParticipantRole returns null, the Maybe completes empty, so incomplete DTOs are
     * skipped.
     */
    private fun toUpdateRoleSingle(dto: UpdateParticipantRoleDto): MaybeSource<UpdateParticipantRole> =
        Maybe.fromCallable(dto::toUpdateParticipantRole)

    // Messages that cannot be parsed are skipped instead of failing the stream.
    private fun toHandRaiseMaybe(message: Event.Message): MaybeSource<ParticipantHandRaiseDto> =
        Maybe.fromCallable {
            gson.fromJson(
                message.payload,
                ParticipantHandRaiseDto::class.java
            )
        }.onErrorComplete()

    /**
     * A payload of another event type still parses into this all-nullable DTO, so this action
     * check is what rejects it.
     */
    private val isHandRaiseType: (ParticipantHandRaiseDto) -> Boolean = { it.action == "ParticipantHandRaise" }

    private fun toHandRaiseSingle(dto: ParticipantHandRaiseDto): MaybeSource<Participant> =
        Maybe.fromCallable(dto::toParticipant)

    private companion object {
        private fun roleFromString(role: String): Participant.Role {
            return if (role == "co-host") Participant.Role.CoHost else Participant.Role.Audience()
        }
    }

    class UpdateParticipantRoleDto(
        @SerializedName("action") val action: String?,
        @SerializedName("stream_id") val streamId: Long?,
        @SerializedName("token") val token: String?,
        @SerializedName("role") val role: String?,
        @SerializedName("uid") val uid: Int?,
        @SerializedName("user") val user: ParticipantDto? = null,
    ) {
        fun matchesStreamId(streamId: Long): Boolean {
            // A null stream_id never matches.
            return this.streamId?.let { it == streamId } == true
        }

        fun toUpdateParticipantRole(): UpdateParticipantRole? {
            // Each `?: return null` aborts the whole conversion. For example, a user with a uid
            // but a null role yields null. The Audience role from ParticipantDto is replaced by
            // the parsed role.
            return UpdateParticipantRole(
                streamId = streamId ?: return null,
                token = token ?: return null,
                participant = user?.toParticipant()?.copy(role = roleFromString(role ?: return null)) ?: return null
            )
        }
    }

    class ParticipantHandRaiseDto(
        @SerializedName("action") val action: String?,
        @SerializedName("raised") val raised: Boolean? = null,
        @SerializedName("user") val user: ParticipantDto? = null,
    ) {
        fun toParticipant(): Participant? {
            // A missing raised value counts as a lowered hand. A null user or user uid yields
            // null, which the caller skips.
            return user?.toParticipant()?.withRaisedHand(raised ?: false)
        }
    }
}
