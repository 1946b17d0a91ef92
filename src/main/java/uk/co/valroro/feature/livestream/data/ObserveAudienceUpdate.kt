/*
 * Turns PubNub ControlV2 events into audience updates for one stream. Only message events pass,
 * and each payload is parsed with Gson into CountUpdateDto. Payloads that fail to parse are
 * dropped without ending the stream. An update is kept only when its action is AudienceUpdated and
 * its stream id matches, then it is mapped to the domain AudienceUpdate.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import io.reactivex.Maybe
import io.reactivex.Observable

import javax.inject.Inject

import timber.log.Timber

import uk.co.valroro.feature.livestream.domain.AudienceUpdate
import uk.co.valroro.lib.pubnub.PubNubClient

class ObserveAudienceUpdate @Inject constructor(private val pubNubClient: PubNubClient) {

    /**
     * The second AudienceUpdate argument is true only when eventName equals "joined"; any other
     * value, or null, gives false.
     */
    fun observeAudienceUpdates(streamId: Long): Observable<AudienceUpdate> {

        // One Gson instance per call, shared by every message of the returned Observable.
        val gson = Gson()

        return pubNubClient.observe(listOf(PubNubClient.ChannelName.ControlV2))

            .filter { it is PubNubClient.Event.Message }

            .cast(PubNubClient.Event.Message::class.java)

            .doOnNext { message ->
                Timber.d("Observing ControlV2 $message")
            }

            .flatMapMaybe { message ->
                // Messages that cannot be parsed are skipped
                Maybe.fromCallable { gson.fromJson(message.payloadJson(), CountUpdateDto::class.java) }
                    .onErrorComplete()
            }

            .filter { dto ->
                dto.action == "AudienceUpdated" && dto.streamId == streamId
            }

            .map { dto ->
                AudienceUpdate(dto.totalAudience, dto.eventName == "joined", dto.user.toParticipant())
            }
    }

    class CountUpdateDto(

        @SerializedName("action")
        val action: String,

        @SerializedName("total_audience")
        val totalAudience: Int,

        @SerializedName("event_name")
        val eventName: String?,

        @SerializedName("stream_id")
        val streamId: Long,

        @SerializedName("user")
        val user: ParticipantDto
    )
}
