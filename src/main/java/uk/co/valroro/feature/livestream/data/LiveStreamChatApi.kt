/*
 * Runs the livestream chat: REST calls through a chat Retrofit service open a session, load
 * history, send heartbeats and send messages, while live messages arrive over PubNub. History
 * entries and pushed payloads both pass through the chat message converter, and entries it maps to
 * null are dropped. Heartbeat and send calls take the session id that openChatSession returns.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.livestream.domain.ChatMessage
import uk.co.valroro.lib.pubnub.PubNubClient

class LiveStreamChatApi @Inject constructor(
    private val retrofit: Provider<Retrofit>,
    private val chatMessageConverter: ChatMessageConverter,
    private val gson: Gson,
    private val pubNubClient: PubNubClient,
) {
    fun openChatSession(): Single<Long> = createChatService()
        .createChatSession()
        .map(::sessionIdOf)

    private fun sessionIdOf(dto: NewChatResponseDto): Long = dto.getChatSessionId()

    fun fetchChatHistory(livestreamId: Long): Single<List<ChatMessage>> = createChatService()
        .getChatHistory(livestreamId)
        .map(::convertHistory)

    /**
     * A missing message list yields an empty history rather than an error.
     */
    private fun convertHistory(it: ChatHistoryResponseDto) = (it.livestreamMessages ?: emptyList())
        .mapNotNull(chatMessageConverter::toChatMessage)

    /**
     * Listens on the shared control channel plus the per-stream channel; share lets concurrent
     * subscribers reuse one PubNub subscription, and non-message events are filtered out.
     */
    fun observeMessages(livestreamId: Long): Observable<List<ChatMessage>> =
        pubNubClient.subscribe(
            listOf(
                PubNubClient.ChannelName.ControlV2,
                PubNubClient.ChannelName.Value("livestreams.$livestreamId")
            )
        )
        .share()
        .ofType(PubNubClient.Event.Message::class.java)
        .map(::parseChatMessages)

    /**
     * A payload without a message field gives an empty list, but malformed JSON throws and ends
     * the stream with an error.
     */
    private fun parseChatMessages(it: PubNubClient.Event.Message): List<ChatMessage> =
        gson.fromJson(it.payload, ChatPubNubMessage::class.java)
            .message
            ?.mapNotNull(chatMessageConverter::toChatMessage)
            ?: emptyList()


    /**
     * Heartbeat failures are swallowed, so they never reach the caller.
     */
    fun sendHeartbeat(chatSessionId: Long): Completable = createChatService()
        .sendChatHeartbeat(chatSessionId)
        .onErrorComplete()

    /**
     * The UUID is made when this method is called, so resubscribing to the returned Completable
     * resends the same id.
     */
    fun sendMessage(chatSessionId: Long, content: String): Completable = createChatService()
        .sendChatMessage(chatSessionId, UUID.randomUUID().toString(), content)

    /**
     * A new service proxy is built for every request from the injected Provider.
     */
    private fun createChatService(): ChatServiceRetrofit =
        retrofit.get().create(ChatServiceRetrofit::class.java)
}
