/*
 * Turns the callback-based PubNub SDK into RxJava streams for subscribing to channels, publishing
 * messages and fetching current presence. Each method first obtains a PubNubContext from the
 * factory, as a subscriber or a publisher, and turns each ChannelName into a channel id string
 * with channelToString. Names that resolve to null are dropped. SDK callbacks are then bridged
 * into Rx emitters or a relay. On subscribe the stream adds a listener and subscribes, and on
 * dispose it undoes both.
 */
package uk.co.valroro.lib.pubnub

import com.jakewharton.rxrelay2.PublishRelay
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

internal class PubNubClientImpl @Inject constructor(
    private val pubNubContextFactory: PubNubContext.Factory
) : PubNubClient {
    /**
     * If the factory's Maybe is empty, the returned Observable completes without events. The
     * id-to-name map is built from the resolved channels, and toMap keeps the last entry for a
     * duplicate id, so names [A, B] that both resolve to "a" give {"a": B}.
     */
    override fun subscribeToChannel(channelList: List<PubNubClient.ChannelName>): Observable<PubNubClient.Event> {
        return pubNubContextFactory.createSubscriber()
            .flatMapObservable { pubNubContext ->

                val map: Map<String, PubNubClient.ChannelName> = channelList
                    .mapNotNull { name -> pubNubContext.channelToString(name)?.let { /* channelId = */ Pair(it, /* channelName = */ name) } }
                    .toMap()

                // The relay never terminates and replays nothing, so it only carries callbacks
                // that arrive while the stream is subscribed.
                val events: PublishRelay<PubNubClient.Event> = PublishRelay.create()

                val callback = object : SubscribeCallback() {
                    override fun file(pubnub: PubNub, result: PNFileEventResult) = Timber.d("file $result")

                    override fun message(pubnub: PubNub, result: PNMessageResult) {
                        Timber.d("message $result")
                        // Messages are mapped back to a channel through stringToChannel rather
                        // than the map, so they are forwarded even for ids not in channelList.
                        val filed = pubNubContext.stringToChannel(result.channel)
                        events.accept(PubNubClient.Event.Message(filed, result.message))
                    }

                    override fun messageAction(pubnub: PubNub, result: PNMessageActionResult) = Timber.d("messageAction $result")

                    override fun presence(pubnub: PubNub, result: PNPresenceEventResult) {
                        Timber.d("presence channel=${result.channel} occupancy=${result.occupancy}")

                        // Presence events whose channel id is not in the map are ignored.
                        val channelName: PubNubClient.ChannelName? = map[result.channel]
                        if (channelName != null) {
                            // A presence event carries at most one uuid, so this set holds only
                            // the user who triggered it (empty when that user left or timed out),
                            // not the full occupancy that fetchPresence returns.
                            val presentUserList = result.uuid
                                ?.takeIf { result.event != "leave" && result.event != "timeout" }
                                ?.let { setOf(it) } ?: emptySet()
                            val event = PubNubClient.Event.Presence(channelName, presentUserList)
                            events.accept(event)
                        }
                    }

                    override fun signal(pubnub: PubNub, result: PNSignalResult) = Timber.d("signal $result")

                    override fun status(pubnub: PubNub, status: PNStatus) {
                        // One status can list several channels, so each mapped channel gets its
                        // own Connected or Disconnected event. Other categories are only logged.
                        status.affectedChannels.forEach { channelId ->
                            val channelName = map[channelId]

                            if (channelName != null) {
                                when (status.category) {
                                    PNStatusCategory.PNConnectedCategory -> {
                                        Timber.d("SUBSCRIBED to: $channelId")
                                        events.accept(PubNubClient.Event.Connected(channelName))
                                    }
                                    PNStatusCategory.PNDisconnectedCategory -> {
                                        Timber.d("UNSUBSCRIBED from: $channelId")
                                        events.accept(PubNubClient.Event.Disconnected(channelName))
                                    }
                                    else -> Timber.d("UNSUPPORTED: $status")
                                }
                            }
                        }
                    }
                }

                // Built once so that subscribe and unsubscribe act on exactly the same ids.
                val listChannelIds: List<String> = map.keys.toList()

                val pubNub = pubNubContext.pubNub

                events
                    .doOnNext { Timber.d("$pubNub event for $channelList is $it") }
                    .doOnSubscribe {
                        Timber.d("$pubNub addListener for ${channelList}")
                        // The listener is added before subscribe() executes, so the connect status
                        // produced by that subscribe reaches this callback.
                        pubNub.addListener(callback)
                        pubNub.subscribe()
                            .channels(listChannelIds)
                            .withPresence()
                            .execute()
                    }
                    .doOnDispose {
                        Timber.d("$pubNub removeListener from $channelList")
                        // Only the channels this stream subscribed to are unsubscribed, and the
                        // listener is removed afterwards.
                        pubNub.unsubscribe()
                            .channels(listChannelIds)
                            .execute()
                        pubNub.removeListener(callback)
                    }
            }
    }

    /**
     * Completes without publishing when the publisher Maybe is empty or the channel id is null or
     * blank, because flatMapCompletable on an empty Maybe simply completes. Only a publish failure
     * reaches the subscriber as an error.
     */
    override fun <T : Any> sendMessage(channel: PubNubClient.ChannelName, message: T): Completable {
        return pubNubContextFactory.createPublisher()
            .flatMap { pubNubContext ->
                val channelId = pubNubContext.channelToString(channel)
                if (!channelId.isNullOrBlank()) {
                    Maybe.just(Pair(pubNubContext, channelId))
                } else {
                    Timber.w("Failed to resolve name for channel: $channelId")
                    Maybe.empty<Pair<PubNubContext, String>>()
                }
            }
            .flatMapCompletable { (pubNubContext, channelId) ->
                Completable.create { emitter ->
                    val pubNub = pubNubContext.pubNub
                    val task = pubNub.publish(
                        /* message = */ message,
                        /* channel = */ channelId
                    )

                    // Disposing the Completable cancels the pending publish task.
                    emitter.setCancellable {
                        task.silentCancel()
                        pubNub.unsubscribe()
                    }

                    // A failed result is passed on as onError. A successful result with a non-null
                    // value completes the Completable.
                    task.async { result ->
                        result.exceptionOrNull()?.let(emitter::onError)

                        result
                            .takeIf { it.isSuccess }
                            ?.getOrNull()
                            ?.also { emitter.onComplete() }
                    }
                }
            }
    }

    /**
     * Emits one Presence per resolved channel, holding the full set of occupant uuids, in the
     * map's iteration order. In RxJava 2, an empty context Maybe makes flatMapSingle signal
     * NoSuchElementException.
     */
    override fun fetchPresence(channelList: List<PubNubClient.ChannelName>): Single<List<PubNubClient.Event.Presence>> {
        return pubNubContextFactory.createSubscriber()
            .flatMapSingle { context ->
                Single.create { emitter ->

                    val map: Map<String, PubNubClient.ChannelName> = channelList
                        .mapNotNull { name -> context.channelToString(name)?.let { /* channelId = */ Pair(it, /* channelName = */ name) } }
                        .toMap()

                    // A mutable copy of the map's keys is passed to hereNow as its list of
                    // channels.
                    val listChannelIds = ArrayList(map.keys)

                    val pubNub = context.pubNub
                    val hereNow = pubNub.hereNow()
                        .channels(listChannelIds)
                    // Disposing the Single cancels the hereNow request.
                    emitter.setCancellable {
                        Timber.d("hereNow cancelled for $channelList")
                        hereNow.silentCancel()
                        pubNub.unsubscribe()
                    }
                    hereNow
                        .async { outcome ->
                            Timber.d("hereNow outcome: $outcome for $channelList")

                            // Errors are passed on and the success branch is skipped, so the
                            // emitter receives only one terminal signal.
                            outcome.exceptionOrNull()?.let(emitter::onError)

                            outcome
                                .takeIf { it.isSuccess }
                                ?.getOrNull()
                                ?.also { hereNowResponse ->
                                    val result = ArrayList<PubNubClient.Event.Presence>(map.size)
                                    // A channel missing from the response gets an empty set. For
                                    // example, map {"a": A, "b": B} with a response listing u1 and
                                    // u2 only under "a" gives [Presence(A, {u1, u2}), Presence(B,
                                    // {})].
                                    map.forEach { (channelId, channelName) ->
                                        val members = hereNowResponse.channels[channelId]
                                            ?.occupants
                                            ?.map { it.uuid }
                                            ?.toSet()
                                            ?: emptySet()

                                        val event = PubNubClient.Event.Presence(channelName, members)

                                        result.add(event)
                                    }
                                    // Emitted once, after every mapped channel has been added.
                                    emitter.onSuccess(result)
                                }
                        }
                }
            }
    }
}
