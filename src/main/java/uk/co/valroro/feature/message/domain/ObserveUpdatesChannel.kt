package uk.co.valroro.feature.message.domain

import io.reactivex.Observable
import uk.co.valroro.lib.pubnub.PubNubClient

/**
 * Emits the messages published on the signed-in user's updates channel.
 */
interface ObserveUpdatesChannel {
    operator fun invoke(): Observable<PubNubClient.Event.Message>
}
