/*
 * Declares the real-time messaging client as Rx streams. Subscribing yields Events for the given
 * channels, sending publishes one message, and a presence lookup returns the occupants of each
 * channel. A channel is either one of the fixed objects or a free-form Value. Every alias member
 * forwards to subscribeToChannel, sendMessage or fetchPresence, so those three are all an
 * implementation must supply.
 */
package uk.co.valroro.lib.pubnub

import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface PubNubClient {

    sealed class ChannelName {
        data class Value(val value: String) : ChannelName()
        object Control : ChannelName()
        object ControlV2 : ChannelName()
        object Livestream : ChannelName()
        object Presence : ChannelName()
    }

    sealed class Event {
        abstract val channel: ChannelName

        data class Message(override val channel: ChannelName, val payload: JsonElement) : Event() {
            fun payload(): JsonElement = payload
            fun payloadJson(): JsonElement = payload
        }

        data class Presence(override val channel: ChannelName, val occupants: Set<String>) : Event()
        data class Connected(override val channel: ChannelName) : Event()
        data class Disconnected(override val channel: ChannelName) : Event()
    }

    fun subscribeToChannel(channelList: List<ChannelName>): Observable<Event>

    fun <T : Any> sendMessage(channel: ChannelName, message: T): Completable

    fun fetchPresence(channelList: List<ChannelName>): Single<List<Event.Presence>>

    fun subscribe(channels: List<ChannelName>): Observable<Event> = subscribeToChannel(channels)

    fun connect(channels: List<ChannelName>): Observable<Event> = subscribeToChannel(channels)

    fun observe(channels: List<ChannelName>): Observable<Event> = subscribeToChannel(channels)

    /**
     * Wraps the one channel in a single-element list.
     */
    fun observe(channel: ChannelName): Observable<Event> = subscribeToChannel(listOf(channel))

    fun <T : Any> publish(channel: ChannelName, message: T): Completable = sendMessage(channel, message)

    fun getPresence(channelList: List<ChannelName>): Single<List<Event.Presence>> = fetchPresence(channelList)

    companion object {
        // Static form of observe(channel), for callers that hold the client as a value.
        fun subscribe(client: PubNubClient, channel: ChannelName): Observable<Event> =
            client.subscribeToChannel(listOf(channel))

        // Filters by runtime class, e.g. onEvent<Event.Message>(events) drops Presence, Connected
        // and Disconnected; reified T supplies that class.
        inline fun <reified T : Event> onEvent(events: Observable<Event>): Observable<T> =
            events.ofType(T::class.java)
    }
}
