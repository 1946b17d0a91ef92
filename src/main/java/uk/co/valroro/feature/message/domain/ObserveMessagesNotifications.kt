/*
 * Turns raw messages from the updates channel into ConversationMessage values. The JSON payload of
 * each event is parsed once, to check that its "type" field equals "message". An accepted payload
 * is then parsed again into UserNewMessageNotificationResponse, and its notification, if present,
 * is passed to ConversationMessageMapper. Events without a notification are dropped.
 */
package uk.co.valroro.feature.message.domain

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject
import uk.co.valroro.feature.message.data.ConversationMessage
import uk.co.valroro.feature.message.data.ConversationMessageMapper
import uk.co.valroro.feature.message.data.UserNewMessageNotificationResponse
import uk.co.valroro.lib.pubnub.PubNubClient

class ObserveMessagesNotifications @Inject constructor(
    private val observeUpdatesChannel: ObserveUpdatesChannel,
    private val conversationMessageMapper: ConversationMessageMapper,
    private val gson: Gson
) {

    fun observeMessages(): Observable<ConversationMessage> {
        // flatMapMaybe emits nothing for an empty Maybe, so subscribers receive only mapped
        // messages. An accepted event is deserialized twice, once by the filter and once by the
        // mapping.
        return observeUpdatesChannel().filter { hasMessageType(it) }
            .flatMapMaybe { toMessageMaybe(it) }
    }

    /**
     * Reads only the top-level "type" string and compares it exactly, so other event kinds are
     * discarded before full deserialization.
     */
    private fun hasMessageType(event: PubNubClient.Event.Message): Boolean {
        return gson.fromJson(event.payload, JsonObject::class.java)
            .get("type").asString == "message"
    }

    private fun toMessageMaybe(event: PubNubClient.Event.Message): Maybe<ConversationMessage> {
        // The payload is parsed eagerly; mapping is deferred and yields an empty Maybe when there is no notification
        return gson.fromJson(event.payload, UserNewMessageNotificationResponse::class.java).let {
            Maybe.fromCallable<ConversationMessage> { mapNotification(it) }
        }
    }

    /**
     * Returning null here is what makes Maybe.fromCallable complete without a value.
     */
    private fun mapNotification(response: UserNewMessageNotificationResponse): ConversationMessage? {
        return response.notification?.let {
            conversationMessageMapper.map(it)
        }
    }
}
